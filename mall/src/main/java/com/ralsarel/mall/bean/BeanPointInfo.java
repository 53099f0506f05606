/*
 * Holds one point record as strings: latString, lontString, dates, company, order number and id,
 * each with a plain getter and setter. Unlike BeanOrderDetail it does not implement Serializable,
 * so Java serialization of it fails with NotSerializableException.
 */
package com.ralsarel.mall.bean;

public class BeanPointInfo {

    /**
     * latString and lontString stay as text, so any numeric use needs parsing by the reader. When
     * unset they are null, not 0.
     */
    String latString;
    String lontString;
    /**
     * createDate and uploadtime are separate strings with no format enforced. The class never
     * compares them or fills one from the other.
     */
    String createDate;
    String upload;

    public String getLatString() {
        return latString;
    }

    public void setLatString(String latString) {
        this.latString = latString;
    }

    public String getLontString() {
        return lontString;
    }

    public void setLontString(String lontString) {
        this.lontString = lontString;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * These four fields are declared after the accessors that use them. Java permits this, and the
     * placement has no effect on behavior.
     */
    String company;
    String ordernumber;
    String uploadtime;
    String id;
}
