/*
 * Shows goods as a horizontal strip of cells, each with an image, name, calorific value and price
 * formatted by f22. HomeFragAdapter creates one per goods section or colliery row and handles item
 * clicks itself by indexing its own list. Views are recycled through a ViewHolder stored in each
 * view's tag.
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
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.BeanHomePageGoods;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;

import java.util.List;

/**
 * 首页用到的adapter
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The goods list is kept by reference. A null or empty list yields no cells.
     */
    List<BeanHomePageGoods> beanHomePageGoodsList;

    public HorizontalListViewAdapter(Context context, List<BeanHomePageGoods> beanHomePageGoodsList) {
        this.mContext = context;
        this.beanHomePageGoodsList = beanHomePageGoodsList;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        if (beanHomePageGoodsList != null && beanHomePageGoodsList.size() > 0) {
            return beanHomePageGoodsList.size();
        } else {
            return 0;
        }
    }


    /**
     * Returns the position, not the bean. HomeFragAdapter's click handlers look the goods up in
     * their own lists by this index.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout params from the XML layout are not
            // applied; the lint warning is suppressed for this.
            convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
            holder.mImage = convertView.findViewById(R.id.img_good);
            holder.mTitle = convertView.findViewById(R.id.txt_good_name);
            holder.mTxtPrice = convertView.findViewById(R.id.txt_good_price);
            holder.mTxtUnit = convertView.findViewById(R.id.mTxtUnit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeanHomePageGoods goods = beanHomePageGoodsList.get(i);

        // A missing name shows "-".
        holder.mTitle.setText(goods.getGoodsName() == null ? "-" : goods.getGoodsName());
        // The unit text view shows the calorific value, or "-" when it is null.
        holder.mTxtUnit.setText(goods.getkCalValue() == null ? "-" : goods.getkCalValue());
        holder.mTxtPrice.setText(FormatUtil.f22(goods.getPrice()));
        // An empty or null image URL loads the local placeholder, so a recycled cell is always
        // given a fresh image.
        if (!TextUtils.isEmpty(goods.getImgUrls())) {
            GlideUtils.Load(mContext, goods.getImgUrls(), holder.mImage);
        } else {
            GlideUtils.Load(mContext, R.drawable.image_loading, holder.mImage);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView mTitle, mTxtPrice, mTxtUnit;
        private ImageView mImage;
    }
}
