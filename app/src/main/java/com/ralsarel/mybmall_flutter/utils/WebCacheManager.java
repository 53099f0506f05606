/*
 * Clears WebView storage: it deletes two WebView database files and two cache directories, taking
 * the context from ActivityUtils.getTopActivity each time. deleteFile removes a file or a whole
 * directory tree, children first.
 */
package com.ralsarel.mybmall_flutter.utils;

import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;

public class WebCacheManager {

    /**
     * Appended to the files directory path, e.g. /data/x/files becomes /data/x/files/webcache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String TAG = "WebCacheManager";

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            // deleteDatabase returns false when the file is absent. Any exception is logged, and
            // the directory cleanup below still runs.
            boolean result = ActivityUtils.getTopActivity().deleteDatabase("webview.db");
            boolean result2 = ActivityUtils.getTopActivity().deleteDatabase("webviewCache.db");
            Log.e(TAG, "result  is "+result+"result2\uff1a\uff1a\uff1a\uff1a"+result2);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }


        //WebView 缓存文件
        File appCacheDir = new File(ActivityUtils.getTopActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Log.e(TAG, "appCacheDir path="+appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(ActivityUtils.getTopActivity().getCacheDir().getAbsolutePath() + "/webviewCache");

        //删除webview 缓存目录
        Log.e(TAG, "webviewCacheDir path="+webviewCacheDir.getAbsolutePath());
        // Each directory is deleted only if present, so a missing one logs nothing from
        // deleteFile.
        if(webviewCacheDir.exists()){
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if(appCacheDir.exists()){
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     *
     */
    public void deleteFile(File file) {
        Log.i(TAG, "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Depth first: children go before their directory, since File.delete fails on a
                // directory that still has entries.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // For a plain file this is a second delete that just returns false.
            file.delete();
        } else {
            Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }


}
