/*
 * Vetoes any edit to a money field whose resulting text would not be digits, then an optional
 * point and at most DECIMALS further digits; limit() puts this filter on an EditText and switches
 * it to a decimal number keypad.
 */
package com.ralsarel.mall.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Money input: digits with one point and at most two decimals.
 */
public class XInputFilter implements InputFilter {

    private static final int DECIMALS = 2;

    public static void limit(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new XInputFilter()});
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: the kept head of dest, the inserted
        // part of source, then the kept tail.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed, since an empty text could never match the pattern
        // below.
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0," + DECIMALS + "})?")) {
            // For example, "12.3" plus "4" gives "12.34" and passes, but "12.345" or ".5" fails.
            // Returning the span being replaced leaves dest exactly as it was.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
