/*
 * An empty class with no fields or methods; unlike the other beans, it does not implement
 * Serializable.
 */
package com.ralsarel.mall.bean;

public class BeanHottestGoods {
}
