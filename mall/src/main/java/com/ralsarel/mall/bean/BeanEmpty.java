/*
 * Holds a single string, emptyResult, which is set and read unchanged.
 */
package com.ralsarel.mall.bean;

import java.io.Serializable;

public class BeanEmpty implements Serializable {
    String emptyResult;

    public String getEmptyResult() {
        return emptyResult;
    }

    public void setEmptyResult(String emptyResult) {
        this.emptyResult = emptyResult;
    }
}
