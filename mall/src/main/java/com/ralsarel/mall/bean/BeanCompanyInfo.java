/*
 * Groups a company's identity (name, social credit code, legal person), its contact data, three
 * image URLs and five account and bank fields. Every field has a plain getter and setter that
 * neither checks nor copies. Because it is Serializable, the whole profile can be handed to
 * another screen in a single extra.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A company's profile and accounts (getCompanyInfo).
 */
public class BeanCompanyInfo implements Serializable {
    String name;
    /**
     * socialCreditCode and legalPersonIdentity are strings, not numbers, so letters and leading
     * zeros are kept.
     */
    String socialCreditCode;
    String legalPersonName;
    String legalPersonIdentity;
    String address;
    /**
     * mobile and email are stored exactly as given; their setters check no format.
     */
    String mobile;
    String email;
    String contact;
    /**
     * content is free text, and no length limit is applied here.
     */
    String content;
    /**
     * The three imgUrl fields hold picture addresses, not pictures; loading them is left to
     * whoever reads them.
     */
    String imgUrlLogo;
    String imgUrlEntcert;
    String imgUrlIdentityBack;
    String clearAcct;
    /**
     * Each account field has its own setter, so changing clearAcct leaves clearAcctName and
     * clearBankName as they were; code that updates the account must set all of them.
     */
    String clearAcctName;
    String clearBankName;
    String payBankName;
    String eAcctNo;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLegalPersonIdentity() {
        return legalPersonIdentity;
    }

    public void setLegalPersonIdentity(String legalPersonIdentity) {
        this.legalPersonIdentity = legalPersonIdentity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrlLogo() {
        return imgUrlLogo;
    }

    public void setImgUrlLogo(String imgUrlLogo) {
        this.imgUrlLogo = imgUrlLogo;
    }

    public String getImgUrlEntcert() {
        return imgUrlEntcert;
    }

    public void setImgUrlEntcert(String imgUrlEntcert) {
        this.imgUrlEntcert = imgUrlEntcert;
    }

    public String getImgUrlIdentityBack() {
        return imgUrlIdentityBack;
    }

    public void setImgUrlIdentityBack(String imgUrlIdentityBack) {
        this.imgUrlIdentityBack = imgUrlIdentityBack;
    }

    public String getClearAcct() {
        return clearAcct;
    }

    public void setClearAcct(String clearAcct) {
        this.clearAcct = clearAcct;
    }

    public String getClearAcctName() {
        return clearAcctName;
    }

    public void setClearAcctName(String clearAcctName) {
        this.clearAcctName = clearAcctName;
    }

    public String getClearBankName() {
        return clearBankName;
    }

    public void setClearBankName(String clearBankName) {
        this.clearBankName = clearBankName;
    }

    public String getPayBankName() {
        return payBankName;
    }

    public void setPayBankName(String payBankName) {
        this.payBankName = payBankName;
    }

    /**
     * The getter and setter keep the field's lower-case e (geteAcctNo, seteAcctNo), so code
     * looking for getEAcctNo will not find them.
     */
    public String geteAcctNo() {
        return eAcctNo;
    }

    public void seteAcctNo(String eAcctNo) {
        this.eAcctNo = eAcctNo;
    }
}
