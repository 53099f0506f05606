/*
 * Subclasses FileProvider without overriding anything, so it behaves exactly like FileProvider.
 */
package com.ralsarel.mall.util;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
