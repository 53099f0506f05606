/*
 * Reacts to DownloadManager broadcasts by looking up the finished file and starting the package
 * installer on it.
 */
package com.ralsarel.mall.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralsarel.mall.base.Constants;

/**
 * When the update APK's download completes, opens the installer on it.
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Broadcasts for other downloads, or without an id, are ignored.
        if (id == -1 || id != Constants.downloadId) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A null uri means the download produced no file, so a failure toast is shown instead.
        Uri uri = manager.getUriForDownloadedFile(id);
        if (uri == null) {
            ToastUtil.show("下载失败");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a receiver's context, and the read grant
        // lets the installer open the content uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
