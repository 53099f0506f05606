/*
 * Read-only; versionCode is an int, so an update check can compare it numerically with the
 * installed code, where 12 against 11 means a newer version.
 */
package com.ralsarel.mall.bean;

/**
 * The latest app version the server offers (app/version).
 */
public class BeanVersionUtil {
    int versionCode;
    String versionName;
    String updateLog;
    String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
