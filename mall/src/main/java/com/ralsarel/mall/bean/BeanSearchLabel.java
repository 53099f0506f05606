/*
 * Wraps one group's labels; what the group means comes from its position in the returned list, not
 * from any field here.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One filter group of listGoodsSearchLabel (index 0 type, 1 kCal, 2 St).
 */
public class BeanSearchLabel implements Serializable {
    List<BeanSearchValue> attrLabel;

    public List<BeanSearchValue> getAttrLabel() {
        return attrLabel;
    }

    public void setAttrLabel(List<BeanSearchValue> attrLabel) {
        this.attrLabel = attrLabel;
    }
}
