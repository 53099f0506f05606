/*
 * Wraps the system DownloadManager for an APK download: download queues the file into the app's
 * external Downloads folder, with a notification while running and after completion, and
 * clearCurrentTask cancels it by the id download returned.
 */
package com.ralsarel.mall.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads through the system DownloadManager (the update APK).
 */
public class DownloadManagerUtil {
    private final Context context;

    public DownloadManagerUtil(Context context) {
        this.context = context;
    }

    private DownloadManager manager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Starts the download into the app's download folder; returns the task's id. */
    public long download(String url, String fileName, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        // DownloadReceiver reacts only to the id held in Constants.downloadId, so this id must be
        // stored there for the installer to open.
        return manager().enqueue(request);
    }

    /** Cancels a download and removes its file. */
    public void clearCurrentTask(long downloadId) {
        manager().remove(downloadId);
    }
}
