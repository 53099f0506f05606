/*
 * Holds one order record as plain fields, each with a getter and a setter: identifiers, status and
 * payment codes with their texts, buyer, seller and carrier details, goods and colliery data,
 * several prices, and running and per-day quantity counts. No method computes, checks or converts
 * anything. Each setter stores its argument as given and each getter returns what is stored, so
 * unset numbers read as 0 or 0.0 and unset strings as null. The fields have package access, so
 * code in this package can read or write them without going through the accessors.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization. Every field is a String
 * or a primitive, so no field type blocks it.
 */
public class BeanOrderDetail implements Serializable{

    /**
     * id and sn are independent strings, and neither is derived from the other.
     */
    String id;
    String sn;// 订单编号
    /**
     * endTime, startTime, updateTime and createTime are kept as raw text. Nothing here parses,
     * checks or orders them, so any date comparison has to parse them where they are read.
     */
    String endTime;
    String startTime;
    /**
     * status holds a numeric code and statusText a separate label. Nothing links the two, so code
     * that changes one must also change the other or they drift apart. The same holds for
     * payStatus with payStatusText and payMethod with payMethodText.
     */
    int status;
    String statusText;
    String updateTime;
    int payStatus ;
    String payStatusText;
    int payMethod ;
    String payMethodText;
    /**
     * taxFreightPrice, freightTax and freightPrice are three separate values. None is computed
     * from the others, so each must be set on its own.
     */
    double taxFreightPrice;
    /**
     * The counts are doubles, so fractional quantities such as 12.5 are kept exactly as given
     * rather than truncated.
     */
    double onTheWayCount;
    double todaySendCount;
    double todayReceiveCount;
    /**
     * The today-prefixed counts and the running totals sendCount, signCount, paymentCount and
     * receiveCount are unrelated fields. Setting a day's figure never adds it into a total.
     */
    double todayPaymentCount;
    double todaySignCount;


    double sendCount;
    double signCount;
    double paymentCount;
    double receiveCount;


    String sellerUserName;
    String sellerUserMobile;
    String sellerCompanyId;

    double mybPrice;

    String buyerCompanyId;
    String buyerUserName;
    String buyerUserMobile;

    String goodsId;
    String goodsName;
    double goodsPrice;
    /**
     * totalGoodsPrice is not derived from number and goodsPrice. For example, with number 30 and
     * goodsPrice 500, getTotalGoodsPrice still returns 0.0 until setTotalGoodsPrice(15000) is
     * called.
     */
    double number;
    /**
     * imgUrls is a single string. This class does not split it into separate entries, so any
     * delimiter format is left to the code that reads it.
     */
    String imgUrls;
    double salePrice;
    double totalGoodsPrice;

    double freightTax;
    /**
     * carrierProtocolUrl, further down, is a separate field, and neither URL falls back to the
     * other when unset.
     */
    String protocolUrl;//协议地址
    String createTime;

    String collieryId;
    String collieryName;
    String collieryAddress;

    double freightPrice;
    String buyerCompanyName;
    String sellerCompanyName;
    String carrierCompanyName;
    String carrierProtocolUrl;
    /**
     * goodsType is a bare int code with no text companion and no range check, so any int is
     * accepted.
     */
    int goodsType;
    String address;

    /**
     * appTotalTaxFreight, appTotalSale and totalPrice are stored values, not sums of the other
     * prices. They stay 0.0 unless set explicitly.
     */
    double appTotalTaxFreight;
    double appTotalSale;

    double totalPrice;


    /**
     * The accessors keep the forzenCount spelling. Bean-style tools that map by property name
     * therefore see forzenCount, and renaming the accessors changes that property name.
     */
    double forzenCount;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getAppTotalTaxFreight() {
        return appTotalTaxFreight;
    }

    public void setAppTotalTaxFreight(double appTotalTaxFreight) {
        this.appTotalTaxFreight = appTotalTaxFreight;
    }

    public String getBuyerUserMobile() {
        return buyerUserMobile;
    }

    public void setBuyerUserMobile(String buyerUserMobile) {
        this.buyerUserMobile = buyerUserMobile;
    }

    public double getAppTotalSale() {
        return appTotalSale;
    }

    public void setAppTotalSale(double appTotalSale) {
        this.appTotalSale = appTotalSale;
    }

    public String getCarrierProtocolUrl() {
        return carrierProtocolUrl;
    }

    public void setCarrierProtocolUrl(String carrierProtocolUrl) {
        this.carrierProtocolUrl = carrierProtocolUrl;
    }

    public String getCarrierCompanyName() {
        return carrierCompanyName;
    }

    public void setCarrierCompanyName(String carrierCompanyName) {
        this.carrierCompanyName = carrierCompanyName;
    }

    public String getCollieryId() {
        return collieryId;
    }

    public void setCollieryId(String collieryId) {
        this.collieryId = collieryId;
    }

    /**
     * Returns the stored value; it is 0.0 when no setter has run.
     */
    public double getForzenCount() {
        return forzenCount;
    }

    public void setForzenCount(double forzenCount) {
        this.forzenCount = forzenCount;
    }

    public double getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    /**
     * Stores the value as given. Changing number or goodsPrice later leaves this total untouched.
     */
    public void setTotalGoodsPrice(double totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    public String getCollieryAddress() {
        return collieryAddress;
    }

    public void setCollieryAddress(String collieryAddress) {
        this.collieryAddress = collieryAddress;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getBuyerCompanyId() {
        return buyerCompanyId;
    }

    public void setBuyerCompanyId(String buyerCompanyId) {
        this.buyerCompanyId = buyerCompanyId;
    }

    public String getBuyerCompanyName() {
        return buyerCompanyName;
    }

    public void setBuyerCompanyName(String buyerCompanyName) {
        this.buyerCompanyName = buyerCompanyName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public double getMybPrice() {
        return mybPrice;
    }

    public void setMybPrice(double mybPrice) {
        this.mybPrice = mybPrice;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public int getPayMethod() {
        return payMethod;
    }

    /**
     * Sets only the code; payMethodText keeps its previous value.
     */
    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayMethodText() {
        return payMethodText;
    }

    public void setPayMethodText(String payMethodText) {
        this.payMethodText = payMethodText;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Sets only the code; payStatusText keeps its previous value.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusText() {
        return payStatusText;
    }

    public void setPayStatusText(String payStatusText) {
        this.payStatusText = payStatusText;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public double getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(double receiveCount) {
        this.receiveCount = receiveCount;
    }

    public double getTodayPaymentCount() {
        return todayPaymentCount;
    }

    public void setTodayPaymentCount(double todayPaymentCount) {
        this.todayPaymentCount = todayPaymentCount;
    }

    public double getTodayReceiveCount() {
        return todayReceiveCount;
    }

    public void setTodayReceiveCount(double todayReceiveCount) {
        this.todayReceiveCount = todayReceiveCount;
    }

    public double getTodaySendCount() {
        return todaySendCount;
    }

    public void setTodaySendCount(double todaySendCount) {
        this.todaySendCount = todaySendCount;
    }

    public double getTodaySignCount() {
        return todaySignCount;
    }

    public void setTodaySignCount(double todaySignCount) {
        this.todaySignCount = todaySignCount;
    }

    public double getOnTheWayCount() {
        return onTheWayCount;
    }

    public void setOnTheWayCount(double onTheWayCount) {
        this.onTheWayCount = onTheWayCount;
    }

    /**
     * Reads a field declared below this method. Java allows methods to use fields declared later
     * in the class, and the value defaults to 0.0.
     */
    public double getWaitSignCount() {
        return waitSignCount;
    }

    public void setWaitSignCount(double waitSignCount) {
        this.waitSignCount = waitSignCount;
    }

    /**
     * Declared after its accessors. Placement has no effect on its default value or on how the
     * accessors behave.
     */
    double waitSignCount;

    public String getSellerCompanyId() {
        return sellerCompanyId;
    }

    public void setSellerCompanyId(String sellerCompanyId) {
        this.sellerCompanyId = sellerCompanyId;
    }

    public String getSellerCompanyName() {
        return sellerCompanyName;
    }

    public void setSellerCompanyName(String sellerCompanyName) {
        this.sellerCompanyName = sellerCompanyName;
    }

    public String getSellerUserMobile() {
        return sellerUserMobile;
    }

    public void setSellerUserMobile(String sellerUserMobile) {
        this.sellerUserMobile = sellerUserMobile;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public void setBuyerUserName(String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCollieryName() {
        return collieryName;
    }

    public void setCollieryName(String collieryName) {
        this.collieryName = collieryName;
    }

    public String getSellerUserName() {
        return sellerUserName;
    }

    public void setSellerUserName(String sellerUserName) {
        this.sellerUserName = sellerUserName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets only the code. statusText is not updated, so callers must set both to keep them
     * matching.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public double getTaxFreightPrice() {
        return taxFreightPrice;
    }

    public void setTaxFreightPrice(double taxFreightPrice) {
        this.taxFreightPrice = taxFreightPrice;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stores the total as given. Nothing recalculates it from goods or freight prices.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getFreightTax() {
        return freightTax;
    }

    public void setFreightTax(double freightTax) {
        this.freightTax = freightTax;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getSendCount() {
        return sendCount;
    }

    /**
     * Overwrites the running total. It does not add to the previous value or to any today-prefixed
     * count.
     */
    public void setSendCount(double sendCount) {
        this.sendCount = sendCount;
    }

    public double getSignCount() {
        return signCount;
    }

    public void setSignCount(double signCount) {
        this.signCount = signCount;
    }

    public double getPaymentCount() {
        return paymentCount;
    }

    public void setPaymentCount(double paymentCount) {
        this.paymentCount = paymentCount;
    }
}
