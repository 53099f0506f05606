/*
 * Records one price change as a type code, a time string and two price figures, with plain
 * accessors and no calculation.
 */
package com.ralsarel.mall.bean;

public class BeanPriceChange {

    /**
     * type is a bare int with no range check, and it defaults to 0.
     */
    int type;
    String changeTime;
    double currPrice;
    /**
     * Nothing relates currPrice to changePrice. Each setter stores only its own value, and both
     * default to 0.0.
     */
    double changePrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public double getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(double currPrice) {
        this.currPrice = currPrice;
    }

    public double getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(double changePrice) {
        this.changePrice = changePrice;
    }
}
