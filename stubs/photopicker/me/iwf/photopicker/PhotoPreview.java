// Stand-in for me.iwf.photopicker (PhotoPicker, not served by any registry): shows the chosen photo of a
// list in the system's image viewer.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class PhotoPreview {
    private ArrayList<String> photos = new ArrayList<>();
    private int currentItem = 0;
    private boolean showDeleteButton = true;

    public static PhotoPreview builder() {
        return new PhotoPreview();
    }

    public PhotoPreview setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        return this;
    }

    public PhotoPreview setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public PhotoPreview setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
        return this;
    }

    public void start(Activity activity) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        String photo = photos.get(Math.max(0, Math.min(currentItem, photos.size() - 1)));
        Uri uri = photo.contains("://") ? Uri.parse(photo) : Uri.fromFile(new java.io.File(photo));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }
}
