/*
 * Checks a mobile number; matches needs the whole text, so spaces, a prefix or 12 digits fail.
 */
package com.ralsarel.mall.util;

import android.text.TextUtils;

/**
 * Input patterns.
 */
public class REPattern {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }
}
