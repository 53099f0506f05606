/*
 * Converts dp to whole pixels and reports screen size from the context's display metrics.
 */
package com.ralsarel.mall.util;

import android.content.Context;

/**
 * Screen sizes and dp to px.
 */
public class DimenTool {
    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5, cast to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
