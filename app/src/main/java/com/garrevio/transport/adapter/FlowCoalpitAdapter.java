/*
 * Shows coal mines as single-select chips. Tapping a name reports it to the item listener and
 * highlights it, and every other row is drawn unselected.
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

public class FlowCoalpitAdapter extends BaseAdapter<CoalpitBean> {

    /**
     * Position of the highlighted row; -1 means none, since no position matches it.
     */
    private int index = -1;

    public FlowCoalpitAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transport_item_flow_coalpit;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView) {
        return new FlowCoalpitViewHolder(itemView);
    }

    class FlowCoalpitViewHolder extends BaseViewHolder<CoalpitBean> {

        TextView name;

        public FlowCoalpitViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(CoalpitBean data, final int position) {
            // The handler goes on the name view, not the row, and super.bind is not called, so
            // only taps on the name are reported.
            name.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(data, position);
                }
                // Tapping the highlighted row again still reports it but skips the refresh. A new
                // position triggers a full refresh, so the old highlight is redrawn as unselected.
                if (index != position) {
                    index = position;
                    notifyDataSetChanged();
                }
            });
            name.setText(data.getName());
            if (index == position) {
                name.setSelected(true);
            } else {
                name.setSelected(false);
            }
        }
    }
}
