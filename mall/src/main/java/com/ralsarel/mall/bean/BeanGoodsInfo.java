/*
 * Holds one goods detail as read-only state: the scalar facts, the seller as a nested CompanyVo,
 * and five lists, each with a getter but no setter. The getters return the lists themselves, so a
 * caller that edits one changes the detail for every other holder too.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods detail (getShopGoodsInfo); handed to CommitOrderActivity as an extra, so every nested type
 * is Serializable. type 1 动力煤, status 30 on sale / 40 off the shelf, isFavorite 1 = favourite.
 */
public class BeanGoodsInfo implements Serializable {
    String goodsId;
    String name;
    String sn;
    /**
     * type, status and isFavorite are ints that read 0 when never set, which matches none of the
     * codes listed above.
     */
    int type;
    int status;
    String imgUrls;
    int isFavorite;
    /**
     * testingDate is kept as text, not a date type, so ordering or formatting it is up to whoever
     * reads it.
     */
    String testingDate;
    String testingImgUrls;
    String testingOrganization;
    CompanyVo companyVo;
    List<BeanPayMethod> payMethodList;
    List<BeanAttrs> attrList;
    List<BeanColliery> collieryList;
    List<BeanHomePageGoods> similarList;
    /**
     * Any of these lists is null if it was never set, so check for null before iterating.
     */
    List<BeanPriceHistory> goodsPriceHistoryList;

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getTestingDate() {
        return testingDate;
    }

    public String getTestingImgUrls() {
        return testingImgUrls;
    }

    public String getTestingOrganization() {
        return testingOrganization;
    }

    public CompanyVo getCompanyVo() {
        return companyVo;
    }

    public List<BeanPayMethod> getPayMethodList() {
        return payMethodList;
    }

    public List<BeanAttrs> getAttrList() {
        return attrList;
    }

    public List<BeanColliery> getCollieryList() {
        return collieryList;
    }

    public List<BeanHomePageGoods> getSimilarList() {
        return similarList;
    }

    public List<BeanPriceHistory> getGoodsPriceHistoryList() {
        return goodsPriceHistoryList;
    }

    /**
     * The selling company as the goods detail carries it.
     */
    public static class CompanyVo implements Serializable {
        /**
         * CompanyVo is static, so it holds no hidden reference to an outer BeanGoodsInfo and can
         * be serialized on its own.
         */
        String companyId;
        String companyName;
        String companyContact;
        String companyMobile;
        String companyAddress;
        String legalPersonName;
        String socialCreditCode;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyContact() {
            return companyContact;
        }

        public String getCompanyMobile() {
            return companyMobile;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public String getSocialCreditCode() {
            return socialCreditCode;
        }
    }
}
