/*
 * Read-only point: date stays text, and freight, a primitive double, reads 0 when never set.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * One point of a colliery's freight history: the date and the freight per ton.
 */
public class BeanFreightHistory implements Serializable {
    String date;
    double freight;

    public String getDate() {
        return date;
    }

    public double getFreight() {
        return freight;
    }
}
