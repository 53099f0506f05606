/*
 * Lists flows with a single-select highlight on the whole row. Each tap reports the flow and its
 * position to the item listener.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevio.transport.R;
import com.garrevio.transport.network.response.ApiFlowList;

/**
 * 描述: 货源
 */

public class FlowListAdapter extends BaseAdapter<ApiFlowList.FlowDetail> {

    /**
     * Selected row position, -1 for none.
     */
    private int index = -1;

    public FlowListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transport_item_flow;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView) {
        return new FlowListViewHolder(itemView);
    }

    class FlowListViewHolder extends BaseViewHolder<ApiFlowList.FlowDetail> {

        TextView name;

        public FlowListViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(final ApiFlowList.FlowDetail data, final int position) {
            // Replaces the handler that base bind would set, and adds the highlight change after
            // the listener call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(data, position);
                    }
                    // A full refresh is used because the previously highlighted row must be
                    // rebound to clear it. Repeat taps on the same row skip it.
                    if (index != position) {
                        index = position;
                        notifyDataSetChanged();
                    }
                }
            });
            // Full-width parentheses wrap the count, so a flow named A with 3 lines shows as A（3）.
            name.setText(data.getName() + "（" + data.getLineCount() + "）");
            if (index == position) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }
}
