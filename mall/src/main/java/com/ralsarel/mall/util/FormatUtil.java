/*
 * Formats numbers as display text, always with Locale.US symbols so the decimal separator is a dot
 * whatever the device locale.
 */
package com.ralsarel.mall.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts: prices, amounts, distances.
 */
public class FormatUtil {

    /** Two decimals, no grouping ("1234.50"); the text parses back as a double. */
    public static String f22(double value) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** A number given as text, with two decimals; text that is no number stays as it is. */
    public static String f22(String value) {
        try {
            // E.g. "12.3" becomes "12.30"; null or "abc" comes back unchanged.
            return f22(Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            return value;
        }
    }

    /** A price with thousands separators, with two decimals or, when isInteger, none. */
    public static String formatPrice(double price, boolean isInteger) {
        // DecimalFormat rounds half-even: 1234567.891 gives "1,234,567.89" and, as integer, 1234.6
        // gives "1,235".
        return new DecimalFormat(isInteger ? "#,##0" : "#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }

    /** A distance in metres as "850m" or "12.5km"; "-" when unknown. */
    public static String formateDistance(String meters) {
        try {
            double m = Double.parseDouble(meters);
            // Under 1000 rounds to whole metres, 850.4 gives "850m"; otherwise one optional
            // decimal, 12500 gives "12.5km" and 1000 gives "1km".
            return m < 1000 ? Math.round(m) + "m" : new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(m / 1000) + "km";
        } catch (NumberFormatException | NullPointerException e) {
            return "-";
        }
    }

    /** Rounds to two decimals. */
    public static float floatTofloat(float value) {
        // BigDecimal cannot hold NaN or infinity and would throw, so those map to 0.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 0f;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Shows prefix (e.g. "¥") in textSizeSp before value. */
    public static void setContent2(TextView textView, int textSizeSp, String prefix, String value) {
        SpannableString text = new SpannableString(prefix + value);
        // Only the prefix is resized; the true flag makes the size scale with screen density.
        text.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
