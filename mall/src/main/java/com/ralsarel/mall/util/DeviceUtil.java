/*
 * Reads display metrics from a context; dipToPx scales by density without rounding, so 10dp at
 * density 2.75 gives 27.5.
 */
package com.ralsarel.mall.util;

import android.content.Context;

/**
 * Screen metrics.
 */
public class DeviceUtil {
    public static float dipToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
