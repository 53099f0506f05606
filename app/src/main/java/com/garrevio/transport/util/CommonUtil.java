/*
 * Null-safe checks for lists and phone numbers.
 */
package com.garrevio.transport.util;

import android.text.TextUtils;

import java.util.List;

public class CommonUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit, so "13900000001" passes, while "+8613900000001"
        // or a twelve-digit number fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }
}
