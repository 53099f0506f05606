// Stand-in for me.iwf.photopicker (PhotoPicker, not served by any registry): picks images through the
// system's image chooser; the result comes back to the activity under the given request code.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    private int photoCount = 9;
    private boolean showCamera = true;
    private boolean showGif = false;
    private boolean previewEnabled = true;

    public static PhotoPicker builder() {
        return new PhotoPicker();
    }

    public PhotoPicker setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
        return this;
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PhotoPicker setShowGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    public PhotoPicker setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
        return this;
    }

    /**
     * Unlike the library's picker screen, nothing caps the count: photoCount only allows multiple
     * choice, and showCamera and previewEnabled go unused.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (!showGif) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
