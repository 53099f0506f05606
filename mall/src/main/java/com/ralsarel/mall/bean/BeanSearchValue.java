/*
 * label and value are kept apart, so the text shown can differ from the text sent. isSelector is
 * public and has a setter but no getter, so readers use the field directly; it starts false.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

/**
 * One label of a filter group: label shown, value sent as labelValue; isSelector is the local choice.
 */
public class BeanSearchValue implements Serializable {
    String label;
    String value;
    public boolean isSelector;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelector(boolean isSelector) {
        this.isSelector = isSelector;
    }
}
