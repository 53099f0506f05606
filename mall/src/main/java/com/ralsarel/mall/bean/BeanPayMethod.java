/*
 * A mutable pair: a type that is never set reads 0, which matches neither code, and price reads
 * 0.0.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A pay method of a goods: type 1 一车一结, 2 先款后货, with its price.
 */
public class BeanPayMethod implements Serializable {
    int type;
    double price;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
