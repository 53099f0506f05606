/*
 * A generic page wrapper whose list is null when never set.
 */
package com.ralsarel.mall.bean;

import java.util.List;

/**
 * A page of waybills.
 */
public class BeanWayBill<T> {
    List<T> list;

    public List<T> getList() {
        return list;
    }
}
