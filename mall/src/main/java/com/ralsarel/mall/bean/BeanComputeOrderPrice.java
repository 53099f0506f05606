/*
 * Carries the figures of an order's price computation: a tax rate, freight and tax-freight
 * amounts, and goods, sale, market and total prices. Every value is stored exactly as delivered;
 * no method derives one amount from another or checks that they add up. The amounts are binary
 * doubles, so results such as 0.1 + 0.2 giving 0.30000000000000004 mean displayed sums need
 * rounding.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanComputeOrderPrice implements Serializable {
    /**
     * Unlike the double amounts, the tax rate is a String, so it must be parsed before any
     * arithmetic is done with it.
     */
    String taxRate;
    double appTotalFreightPrice;
    double appTotalTaxFreightPrice;
    /**
     * totalPrice is not recomputed from goodsPrice or the freight fields; whatever value is set is
     * returned as it stands.
     */
    double totalPrice;
    double userAmount;
    double salePrice;
    double goodsPrice;
    double totalTaxFreightPrice;
    double taxFreightPrice;
    double marketPrice;
    double mybPrice;
    double totalGoodsPrice;

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public double getAppTotalFreightPrice() {
        return appTotalFreightPrice;
    }

    public void setAppTotalFreightPrice(double appTotalFreightPrice) {
        this.appTotalFreightPrice = appTotalFreightPrice;
    }

    public double getAppTotalTaxFreightPrice() {
        return appTotalTaxFreightPrice;
    }

    public void setAppTotalTaxFreightPrice(double appTotalTaxFreightPrice) {
        this.appTotalTaxFreightPrice = appTotalTaxFreightPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(double userAmount) {
        this.userAmount = userAmount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public double getTotalTaxFreightPrice() {
        return totalTaxFreightPrice;
    }

    public void setTotalTaxFreightPrice(double totalTaxFreightPrice) {
        this.totalTaxFreightPrice = totalTaxFreightPrice;
    }

    public double getTaxFreightPrice() {
        return taxFreightPrice;
    }

    public void setTaxFreightPrice(double taxFreightPrice) {
        this.taxFreightPrice = taxFreightPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getMybPrice() {
        return mybPrice;
    }

    public void setMybPrice(double mybPrice) {
        this.mybPrice = mybPrice;
    }

    public double getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(double totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }
}
