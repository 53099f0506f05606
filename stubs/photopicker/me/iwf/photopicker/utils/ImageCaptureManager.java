// Stand-in for me.iwf.photopicker (PhotoPicker, not served by any registry): prepares a camera capture
// into a new JPEG file in the app's pictures folder.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageCaptureManager {
    private final Context context;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("no pictures folder");
        }
        // The file's path is not kept, unlike the library's manager, which remembers it for
        // getCurrentPhotoPath.
        File photo = File.createTempFile("JPEG_" + System.currentTimeMillis(), ".jpg", dir);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        return intent;
    }
}
