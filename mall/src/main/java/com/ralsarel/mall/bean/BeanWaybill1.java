/*
 * Read-only: every field has a getter and none has a setter. Times stay strings and the two
 * tonnages are doubles, so a shortfall such as 30.0 sent and 29.6 received comes from subtracting
 * them, giving about 0.4.
 */
package com.ralsarel.mall.bean;

/**
 * A waybill of an order: truck, driver, route, sign times, tons sent and received; voucher holds a JSON object of photo urls (sourcePhoto, targetPhoto, signPhoto), progress a JSON array of track points ({lat, lng}).
 */
public class BeanWaybill1 {
    String orderSn;
    String sjbSendTime;
    String plateNumber;
    String driverName;
    String loadingAddress;
    String unloadingAddress;
    String loadingSignTime;
    String unloadingSignTime;
    String signTime;
    double sendNumber;
    double receiveNumber;
    /**
     * voucher and progress are raw JSON text that the getters return unparsed. Each reader parses
     * them itself, and a field that is null gives nothing to parse.
     */
    String voucher;
    String progress;

    public String getOrderSn() {
        return orderSn;
    }

    public String getSjbSendTime() {
        return sjbSendTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getLoadingAddress() {
        return loadingAddress;
    }

    public String getUnloadingAddress() {
        return unloadingAddress;
    }

    public String getLoadingSignTime() {
        return loadingSignTime;
    }

    public String getUnloadingSignTime() {
        return unloadingSignTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public double getSendNumber() {
        return sendNumber;
    }

    public double getReceiveNumber() {
        return receiveNumber;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getProgress() {
        return progress;
    }
}
