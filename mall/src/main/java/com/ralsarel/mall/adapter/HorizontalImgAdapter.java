/*
 * Feeds a horizontal list of images from a list of URL strings. Each cell is a fixed square of
 * 50dp loaded through GlideUtils. A null or empty URL shows the image_loading drawable instead.
 * Views are recycled through an ImageHolder stored in the view's tag.
 */
package com.ralsarel.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsarel.mall.R;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.GlideUtils;

import java.util.ArrayList;

/**
 * 横向图片适配器
 */
public class HorizontalImgAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the image URLs in display order. A null list yields no items.
     */
    ArrayList<String> imgUrls;

    public HorizontalImgAdapter(Context context, ArrayList<String> imgUrls) {
        this.mContext = context;
        this.imgUrls = imgUrls;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null or empty list gives zero cells.
        if (imgUrls != null && imgUrls.size() > 0) {
            return imgUrls.size();
        } else {
            return 0;
        }
    }


    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the URL. Callers that need the URL must index imgUrls.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = mInflater.inflate(R.layout.item_image, null);
            holder.mImage = convertView.findViewById(R.id.detail_img);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // The MATCH_PARENT and WRAP_CONTENT values are overwritten right away. Every image ends up
        // a 50dp square whatever the layout file says.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = params.width = DimenTool.dip2px(mContext,50);
        holder.mImage.setLayoutParams(params);

        // A null or empty URL loads the local placeholder, so a recycled cell does not keep the
        // last image.
        if (!TextUtils.isEmpty(imgUrls.get(i))) {
            GlideUtils.Load(mContext, imgUrls.get(i), holder.mImage);
        } else {
            GlideUtils.Load(mContext, R.drawable.image_loading, holder.mImage);
        }


        return convertView;
    }

    private class ImageHolder {
        private ImageView mImage;
    }
}
