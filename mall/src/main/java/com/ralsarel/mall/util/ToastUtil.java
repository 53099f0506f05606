/*
 * Shows a short toast through App's context, so it works from any screen; it does nothing before
 * App.onCreate has set that context.
 */
package com.ralsarel.mall.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralsarel.mall.config.App;

/**
 * Short toasts over the application context; null or empty text shows nothing.
 */
public class ToastUtil {
    public static void show(String msg) {
        if (TextUtils.isEmpty(msg) || App.getContext() == null) {
            return;
        }
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
