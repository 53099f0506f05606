/*
 * Holds one dated pair of prices, cartfulPrice and batchPrice. The class is Serializable and has
 * no logic beyond its accessors.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanPriceHistory implements Serializable{

    double cartfulPrice;
    double batchPrice;
    /**
     * date is plain text, so sorting a history by it follows its string form, not a parsed date.
     */
    String date;

    public double getBatchPrice() {
        return batchPrice;
    }

    public void setBatchPrice(double batchPrice) {
        this.batchPrice = batchPrice;
    }

    public double getCartfulPrice() {
        return cartfulPrice;
    }

    public void setCartfulPrice(double cartfulPrice) {
        this.cartfulPrice = cartfulPrice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
