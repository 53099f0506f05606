/*
 * Shows one business-licence photo whose URL arrives in the "INTENTTAG" intent extra, and opens a
 * full-screen preview of it when the image is tapped. onActivityCreated sets up the title bar,
 * loads the URL into img_face and puts it into arrayList. showPhoto hands that same list to the
 * photo picker's preview. The "INTENTVALUE" extra is read into backUrl, but the code shown never
 * loads or previews it.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class PhotoShowActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.img_face)
    ImageView img_face;
    @BindView(R.id.img_back)
    ImageView img_back;
    String faceUrl = "",backUrl = "";
    /**
     * Raw list of photo URLs given to the preview; it holds at most the one face URL added at
     * creation.
     */
    ArrayList arrayList = new ArrayList();
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        myTitleBarLayout.setActivity(this).setTile("营业执照");
        faceUrl = getIntent().getStringExtra("INTENTTAG");
        backUrl = getIntent().getStringExtra("INTENTVALUE");
        // A null or empty URL leaves the list empty, so the image stays blank and taps do nothing.
        if (!TextUtils.isEmpty(faceUrl)){
            arrayList.add(faceUrl);
            GlideUtils.Load(getActivity(),faceUrl,img_face);
        }
        img_face.setOnClickListener(view -> {
            showPhoto();
        });
    }

    private void showPhoto() {
        // The preview only opens with at least one URL, so an activity started without a URL
        // ignores clicks.
        if (arrayList != null && arrayList.size() > 0) {
            PhotoPreview.builder()
                    .setPhotos(arrayList)
                    .setShowDeleteButton(false)
                    .start(getActivity());
        }
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_photo_show;
    }
}
