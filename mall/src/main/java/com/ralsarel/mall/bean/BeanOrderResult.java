/*
 * Pairs one BeanOrderDetail with a list of BeanOrderConfirm entries, each stored and returned as
 * given.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;
import java.util.List;

public class BeanOrderResult implements Serializable{
    BeanOrderDetail order;
    List<BeanOrderConfirm> orderConfirmList;

    public BeanOrderDetail getOrder() {
        return order;
    }

    public void setOrder(BeanOrderDetail order) {
        this.order = order;
    }

    public List<BeanOrderConfirm> getOrderConfirmList() {
        return orderConfirmList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getOrderConfirmList. The field is null until set.
     */
    public void setOrderConfirmList(List<BeanOrderConfirm> orderConfirmList) {
        this.orderConfirmList = orderConfirmList;
    }
}
