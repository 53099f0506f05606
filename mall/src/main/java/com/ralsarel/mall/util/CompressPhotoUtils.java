/*
 * Shrinks a list of image files on a background AsyncTask and returns the paths of the saved
 * copies. CompressPhoto starts a task that shows a progress dialog. For each path, the task
 * decodes a subsampled bitmap with getBitmap, writes it as PNG to the public Pictures directory
 * with SaveBitmap, and asks the media scanner to index the source file. At the end the dialog is
 * dismissed and the callback receives the collected paths.
 */
package com.ralsarel.mall.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompressPhotoUtils {
    /**
     * Every task started from this instance appends to this same list, so a second CompressPhoto
     * call also hands back the paths from the first run.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Shared with the inner task: onPreExecute creates the dialog and onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog;

    //对图片进行压缩处理
    public void CompressPhoto(Context context, List<String> list, CompressCallBack callBack) {
        new CompressTask(context, list, callBack).execute();
    }

    class CompressTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;
        private List<String> list;
        private CompressCallBack callBack;

        CompressTask(Context context, List<String> list, CompressCallBack callBack) {
            this.context = context;
            this.list = list;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so context must be able to host a
            // dialog, such as an Activity.
            progressDialog = ProgressDialog.show(context, null, "\u8bf7\u7a0d\u540e...");
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Output order matches input order. A picture whose saving fails is left out.
            for (int i = 0; i < list.size(); i++) {
                String pic = SaveBitmap(getBitmap(list.get(i)), i);
                if (pic != null) fileList.add(pic);
                // The scan broadcast is sent for the source path, not for the newly written file.
                galleryAddPic(list.get(i), context);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer integer) {
            progressDialog.dismiss();
            // Runs on the main thread after the loop has finished, so the callback sees the
            // complete list.
            callBack.success(fileList);
        }
    }

    //压缩图片
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);//加载图片配置文件
        options.inJustDecodeBounds = false;
        // Example: a 3000×2000 landscape image gives 3000/720 ≈ 4.17, which becomes sample size 4
        // and decodes about 750×500. A square image keeps 1.0 because neither branch runs.
        double scable = 1.0;
        int h = options.outHeight;
        int w = options.outWidth;
        if (w > h) {
            if (w > 720) {
                scable = w / 720f;
            }
        } else if (w < h) {
            if (h > 1280) {
                scable = h / 1280f;
            }
        }
        // The cast truncates, and the decoder rounds sample sizes down to a power of two, so 2.9
        // becomes 2 and 3 acts as 2.
        options.inSampleSize = (int) scable;//如果输出比率大于1，则返回的位图的宽度和高度将小inSampleSize
        // If the file cannot be decoded, this returns null, and SaveBitmap then gives null for
        // that entry.
        return BitmapFactory.decodeFile(path, options);
    }

    //存储压缩后的图片
    public static String SaveBitmap(Bitmap bitmap, int i) {
        String pic = null;
        // The name joins a timestamp accurate to the second with the list index, so files written
        // in the same second by one batch still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        String imageName = "JPEG_" + timeStamp + i + ".jpg";
        // If creating the directory fails, the failure is only logged, and opening the stream
        // below then throws into the catch.
        File mediaStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!mediaStorage.exists()) {
            if (!mediaStorage.mkdir()) {
                Log.e("TAG", "Throwing Errors....");
            }
        }
        try {
            File file = new File(mediaStorage, imageName);
            pic = file.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(pic);
            // PNG is lossless, so the quality value 90 is ignored. A write that fails inside
            // compress returns false and hands on no path.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) pic = null;
            fos.flush();
            fos.close();
            if (bitmap != null) {
                // Frees the pixel memory once the image is written, so the caller must not use
                // this bitmap afterwards.
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception lands here, including the NullPointerException from a null bitmap, and
            // the path is dropped.
            pic = null;
        }
        return pic;
    }

    public static void galleryAddPic(String photoPath, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A null or empty path returns before anything is broadcast.
        if (TextUtils.isEmpty(photoPath)) return;
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public interface CompressCallBack {
        void success(List<String> list);
    }
}
