/*
 * Groups dashboard counters for signing, sending, receiving and paying, plus an available balance
 * and an order id, each set and read unchanged. The counters mix int and double fields, so callers
 * must match each getter's type. A double count such as orderCount = 3 prints as "3.0" when
 * concatenated into a string, unlike an int count.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanDataSurvery implements Serializable {

    /**
     * todaySign is an int, while todaySend next to it is a double.
     */
    int todaySign;

    double todaySend;

    int todayReceive;

    double todayPay;

    int onWayBill;

    int waitSign;

    int hasSign;

    double hasSend;

    /**
     * The field name is spelled hasReveive, and its getter and setter use that same spelling.
     */
    double hasReveive;

    /**
     * A count stored as a double, so fractional values are not rejected here.
     */
    double orderCount;

    double hasPay;

    double availableBalance;

    /**
     * The only String field; it is not derived from any of the counters.
     */
    String orderId;

    public int getTodaySign() {
        return todaySign;
    }

    public void setTodaySign(int todaySign) {
        this.todaySign = todaySign;
    }

    public double getTodaySend() {
        return todaySend;
    }

    public void setTodaySend(double todaySend) {
        this.todaySend = todaySend;
    }

    public int getTodayReceive() {
        return todayReceive;
    }

    public void setTodayReceive(int todayReceive) {
        this.todayReceive = todayReceive;
    }

    public double getTodayPay() {
        return todayPay;
    }

    public void setTodayPay(double todayPay) {
        this.todayPay = todayPay;
    }

    public int getOnWayBill() {
        return onWayBill;
    }

    public void setOnWayBill(int onWayBill) {
        this.onWayBill = onWayBill;
    }

    public int getWaitSign() {
        return waitSign;
    }

    public void setWaitSign(int waitSign) {
        this.waitSign = waitSign;
    }

    public int getHasSign() {
        return hasSign;
    }

    public void setHasSign(int hasSign) {
        this.hasSign = hasSign;
    }

    public double getHasSend() {
        return hasSend;
    }

    public void setHasSend(double hasSend) {
        this.hasSend = hasSend;
    }

    public double getHasReveive() {
        return hasReveive;
    }

    public void setHasReveive(double hasReveive) {
        this.hasReveive = hasReveive;
    }

    public double getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(double orderCount) {
        this.orderCount = orderCount;
    }

    public double getHasPay() {
        return hasPay;
    }

    public void setHasPay(double hasPay) {
        this.hasPay = hasPay;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
