/*
 * Opens the dialler on a phone number, showing a toast instead when the number is empty or "-".
 */
package com.ralsarel.mall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Phone numbers.
 */
public class StringUtil {
    /** Opens the dialler with the number filled in. */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone) || "-".equals(phone)) {
            ToastUtil.show("暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A non-activity context, such as the application, can start an activity only in a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
