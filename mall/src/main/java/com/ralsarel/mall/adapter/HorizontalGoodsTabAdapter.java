/*
 * Shows collieries as horizontal tabs with name and formatted distance. Each tab is styled from
 * its bean's isSelect flag, so the selected state lives in the list items and not in the adapter.
 * Views are recycled through a CoalTab holder kept in each view's tag.
 */
package com.ralsarel.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.bean.BeanColliery;
import com.ralsarel.mall.util.FormatUtil;

import java.util.List;

public class HorizontalGoodsTabAdapter extends BaseAdapter {
    List<BeanColliery> coalList;
    Context mContext;
    LayoutInflater inflater;
    OnTabSelectListener onTabSelectListener;

    /**
     * Keeps the given list reference. An empty or null list shows no tabs.
     */
    public HorizontalGoodsTabAdapter(List<BeanColliery> coalList, Context mContext) {
        this.coalList = coalList;
        this.mContext = mContext;
        this.onTabSelectListener = onTabSelectListener;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so getView is not called for it.
        return coalList == null ? 0 : coalList.size();
    }

    @Override
    public Object getItem(int position) {
        return coalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoalTab coalTab = null;
        if (convertView == null) {
            coalTab = new CoalTab();
            // Inflating with a null parent drops the root layout params from the XML layout.
            convertView = inflater.inflate(R.layout.item_coal_tab, null);
            coalTab.textName = convertView.findViewById(R.id.text_name);
            coalTab.textDis = convertView.findViewById(R.id.text_dis);
            coalTab.layout = convertView.findViewById(R.id.ll_coal_tab);
            convertView.setTag(coalTab);
        } else {
            coalTab = (CoalTab) convertView.getTag();
        }

        // A selected tab gets the white top-corner background with yellow text; the others get
        // gray with color_68 text. Both branches set every style, so a recycled view never keeps
        // the previous tab's look.
        if (coalList.get(position).isSelect()) {
            coalTab.layout.setBackgroundResource(R.drawable.white_top_corner5);
            coalTab.textName.setTextColor(ContextCompat.getColor(mContext, R.color.main_yellow));
            coalTab.textDis.setTextColor(ContextCompat.getColor(mContext, R.color.main_yellow));
        } else {
            coalTab.layout.setBackgroundResource(R.drawable.gray_top_corner5);
            coalTab.textName.setTextColor(ContextCompat.getColor(mContext, R.color.color_68));
            coalTab.textDis.setTextColor(ContextCompat.getColor(mContext, R.color.color_68));
        }
        coalTab.textName.setText(coalList.get(position).getName());
        // The distance text comes from FormatUtil.formateDistance and the raw bean distance.
        coalTab.textDis.setText(FormatUtil.formateDistance(coalList.get(position).getDistance()));
        return convertView;
    }

    class CoalTab {
        LinearLayout layout;
        TextView textName, textDis;

    }

    /**
     * Callback contract for tab picks, reporting the picked tab's list position.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
