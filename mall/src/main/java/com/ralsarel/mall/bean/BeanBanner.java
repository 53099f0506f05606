/*
 * Holds a remote picture URL, a local picture resource id and a link, each with plain accessors.
 * Nothing here decides which picture takes priority.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * A banner picture: its URL, a local fallback picture and a link (built locally, not parsed).
 */
public class BeanBanner implements Serializable {
    String id;
    String banner_url;
    /**
     * An int that is never set reads 0, which is never a valid Android resource id.
     */
    int bannerSrouce;
    String link_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public int getBannerSrouce() {
        return bannerSrouce;
    }

    public void setBannerSrouce(int bannerSrouce) {
        this.bannerSrouce = bannerSrouce;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
