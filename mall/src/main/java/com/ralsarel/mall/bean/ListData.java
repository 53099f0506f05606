/*
 * Wraps one page of list results; total and page are kept but only list has accessors.
 */
package com.ralsarel.mall.bean;

import java.util.List;

/**
 * A page of a list: {"list":[...], "total":..., "page":...}.
 */
public class ListData<T> {
    List<T> list;
    int total;
    int page;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
