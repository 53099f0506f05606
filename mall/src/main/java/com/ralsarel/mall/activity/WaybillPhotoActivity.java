/*
 * Shows one waybill photo in a three-column grid and labels the screen with the stage its tag
 * names. A JSON extra maps tags to image URLs, and only the value under the tag extra is used, so
 * the list holds at most one entry. Tapping an image opens a full-screen preview of the list,
 * starting at that position.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillPhotoActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    /**
     * Backs the adapter; it is filled once in onActivityCreated, before the adapter is built.
     */
    ArrayList<String> listImages = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BaseRecyclerAdapter baseAdapter;
    String photos = "";
    String tag = "";
    @BindView(R.id.txt_state)
    TextView txt_state;
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // INTENTTAG carries the JSON text and INTENTVALUE the key into it. For example, tag
        // "signPhoto" with photos {"signPhoto":"u"} yields the single image "u".
        photos = getIntent().getStringExtra("INTENTTAG");//json
        tag = getIntent().getStringExtra("INTENTVALUE");

        // Each of the three known tags sets a stage label. Any other tag, including null, leaves
        // the label empty.
        if(TextUtils.equals("sourcePhoto",tag)){
            txt_state.setText("装货");
        }else if(TextUtils.equals("targetPhoto",tag)){
            txt_state.setText("卸货");
        }else if(TextUtils.equals("signPhoto",tag)){
            txt_state.setText("签收");
        }else{
            txt_state.setText("");
        }
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this)
                .setTile("运单图片")
        ;

        if(!TextUtils.isEmpty(photos)){
            try {
                JSONObject object =new JSONObject(photos);
                // optString returns an empty string for a missing key, so nothing is added in that
                // case.
                String key = object.optString(tag);
                if(!TextUtils.isEmpty(key)){
                    listImages.add(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);

        baseAdapter = new BaseRecyclerAdapter<String>(listImages,R.layout.item_image) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {

                ImageView img = holder.findViewById(R.id.detail_img);
                // Empty entries load a placeholder drawable instead of a URL.
                if(!TextUtils.isEmpty(listImages.get(position))){
                    GlideUtils.Load(getActivity(),listImages.get(position),img);
                }else{
                    GlideUtils.Load(getActivity(),R.drawable.image_loading,img);
                }

                // The preview gets the whole list so it can page across every image, starting at
                // the tapped one.
                img.setOnClickListener(v ->{
                    PhotoPreview.builder()
                            .setCurrentItem(position)
                            .setPhotos(listImages)
                            .start(getActivity());
                });
            }
        };

        recyclerView.setAdapter(baseAdapter);
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_trajectory_photo;
    }
}
