/*
 * Read-only; direction comes only from the sign of amount, so -200.0 is money out and 200.0 is
 * money in.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * One account movement (tradeFlowing): its time ("yyyy-MM-dd HH:mm:ss"), its name and its amount
 * (negative when money went out).
 */
public class BeanTransaction implements Serializable {
    String transTime;
    String transName;
    double amount;

    public String getTransTime() {
        return transTime;
    }

    public String getTransName() {
        return transName;
    }

    public double getAmount() {
        return amount;
    }
}
