/*
 * Plain holder for a freight price kept as text and a driver count, read and written only through
 * its getters and setters, with no parsing or checks.
 */
package com.garrevio.transport.bean;

public class FlowFreightBean {
    private String freightPrice;
    private int driverCount;

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public int getDriverCount() {
        return driverCount;
    }

    public void setDriverCount(int driverCount) {
        this.driverCount = driverCount;
    }
}
