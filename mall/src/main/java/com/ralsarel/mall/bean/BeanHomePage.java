/*
 * Groups a banner string with three lists: recommended goods, hottest goods and recommended
 * collieries. The two goods lists share the BeanHomePageGoods element type.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;
import java.util.List;

public class BeanHomePage implements Serializable {
    String banner;
    /**
     * The list setters and getters store and return the same list reference, so changing a
     * returned list changes this object. A list that was never set is null.
     */
    List<BeanHomePageGoods> recommendGoods;
    List<BeanHomePageGoods> hottestGoods;
    List<BeanRecommendColliery> recommendColliery;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<BeanHomePageGoods> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(List<BeanHomePageGoods> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public List<BeanHomePageGoods> getHottestGoods() {
        return hottestGoods;
    }

    public void setHottestGoods(List<BeanHomePageGoods> hottestGoods) {
        this.hottestGoods = hottestGoods;
    }

    public List<BeanRecommendColliery> getRecommendColliery() {
        return recommendColliery;
    }

    public void setRecommendColliery(List<BeanRecommendColliery> recommendColliery) {
        this.recommendColliery = recommendColliery;
    }
}
