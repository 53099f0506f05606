/*
 * Every field except status is read-only; setStatus lets the buyer's answer be recorded on the
 * same object. The prices are doubles, so going from 520.0 to 505.5 gives a change of -14.5.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A price change of an order's goods that the buyer confirms: the price before and after, from when
 * it applies, and its status (0 pending, 1 accepted, 2 rejected).
 */
public class BeanOrderConfirm implements Serializable {
    String id;
    String goodsName;
    double beforePrice;
    double afterPrice;
    /**
     * status is an int, so a value that is never set reads 0, which is the pending code.
     */
    int status;
    String startTime;
    String createTime;
    String updateTime;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getBeforePrice() {
        return beforePrice;
    }

    public double getAfterPrice() {
        return afterPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
