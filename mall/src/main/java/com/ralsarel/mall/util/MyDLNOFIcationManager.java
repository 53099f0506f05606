/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ralsarel.mall.util;

public class MyDLNOFIcationManager {
}
