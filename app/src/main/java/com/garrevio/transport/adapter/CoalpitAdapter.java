/*
 * Lists coal mines with paging support from LoadMoreAdapter, showing each mine's name in one text
 * view per row.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevio.transport.R;
import com.garrevio.transport.bean.CoalpitBean;

/**
 * 描述: 选择煤矿
 */

public class CoalpitAdapter extends LoadMoreAdapter<CoalpitBean> {

    public CoalpitAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transport_item_coalpit;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView) {
        return new CoalpitViewHolder(itemView);
    }

    class CoalpitViewHolder extends BaseViewHolder<CoalpitBean> {

        TextView name;

        /**
         * Finds the name view once per holder, so rebinding only sets text.
         */
        public CoalpitViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(CoalpitBean data, final int position) {
            // super.bind attaches the row click that passes this mine to the item listener before
            // the name is set.
            super.bind(data, position);
            name.setText(data.getName());
        }
    }
}
