/*
 * Lists regions for city picking, one name per row. It uses BaseAdapter's click reporting, so a
 * tap passes the region and its position to the item listener.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevio.transport.R;
import com.garrevio.transport.network.response.ApiRegionList;

/**
 * 描述: 选择城市
 */

public class PickCityAdapter extends BaseAdapter<ApiRegionList.Region> {

    public PickCityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transport_item_region;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView) {
        return new PickCityViewHolder(itemView);
    }

    class PickCityViewHolder extends BaseViewHolder<ApiRegionList.Region> {

        TextView name;

        /**
         * Finds the name view once per holder.
         */
        public PickCityViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(ApiRegionList.Region data, final int position) {
            // super.bind sets the row click handler; without it, taps would not reach the
            // listener.
            super.bind(data, position);
            name.setText(data.getName());
        }
    }
}
