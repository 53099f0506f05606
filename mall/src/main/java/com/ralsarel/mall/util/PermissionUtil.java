/*
 * Declares the callback a screen implements to continue once a requested runtime permission is
 * granted.
 */
package com.ralsarel.mall.util;

import android.content.Context;

/**
 * Runtime permissions.
 */
public class PermissionUtil {
    /** Told when a requested permission has been granted. */
    public interface PermissionGrant {
        void onPermissionGranted(Context context, int requestCode);
    }
}
