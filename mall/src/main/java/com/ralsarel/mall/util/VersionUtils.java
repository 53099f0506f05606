/*
 * Compares the server's latest version code with the installed one and offers the update dialog
 * when the server's is higher. The request runs on the io scheduler and the answer arrives on the
 * main thread. Failures are ignored, so a failed check shows nothing. The download URL is put in
 * Constants.DOWNLOADAPPURL before the dialog opens.
 */
package com.ralsarel.mall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralsarel.mall.BuildConfig;
import com.ralsarel.mall.activity.BaseActivity;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanVersionUtil;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The update check: asks the server for the latest Android version and, when it is newer than
 * the installed one, offers it (DialogUtils.showUpdate).
 */
public class VersionUtils {
    private static final String TYPE_ANDROID = "1";

    public void checkLastVersion(BaseActivity activity) {
        ApiManager.getVersion(BuildConfig.BUILD_TYPE, TYPE_ANDROID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanVersionUtil>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BeanVersionUtil bean) {
                        // Versions compare by versionCode, not name; an equal code shows nothing,
                        // and a finishing activity is skipped so no dialog opens on a closing
                        // screen.
                        if (bean != null && bean.getVersionCode() > getAppVersionCode(activity) && !activity.isFinishing()) {
                            Constants.DOWNLOADAPPURL = bean.getDownloadUrl();
                            DialogUtils.getInstance().showUpdate(activity, 0, bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package cannot be found, which makes any server version count as newer.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty when the package info is unavailable.
        return info == null ? "" : info.versionName;
    }
}
