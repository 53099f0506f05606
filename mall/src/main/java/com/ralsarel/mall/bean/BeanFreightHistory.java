package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * One point of a colliery's freight history (date, freight per ton).
 */
public class BeanFreightHistory implements Serializable {
    String date;
    double freight;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }
}
