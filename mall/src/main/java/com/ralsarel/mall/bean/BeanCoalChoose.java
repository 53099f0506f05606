/*
 * Only placeName and address can be read back; id and comanyName have setters only. The class is
 * not Serializable, so it cannot go into an intent extra as it is.
 */
package com.ralsarel.mall.bean;

/**
 * A colliery row of the colliery picker.
 */
public class BeanCoalChoose {
    String id;
    String placeName;
    String address;
    String comanyName;

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setComanyName(String comanyName) {
        this.comanyName = comanyName;
    }
}
