/*
 * Carries three summary figures behind plain accessors, with no logic.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanOverview implements Serializable{

    /**
     * sendNumber is a String while receiveNumber is a double. Comparing or adding them requires
     * parsing sendNumber first, and it is null until set.
     */
    String sendNumber;
    double receiveNumber;
    int carCount;


    public String getSendNumber() {
        return sendNumber;
    }

    public void setSendNumber(String sendNumber) {
        this.sendNumber = sendNumber;
    }

    public double getReceiveNumber() {
        return receiveNumber;
    }

    public void setReceiveNumber(double receiveNumber) {
        this.receiveNumber = receiveNumber;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
