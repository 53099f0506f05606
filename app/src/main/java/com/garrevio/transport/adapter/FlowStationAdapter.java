/*
 * Lists stations as single-select items, using the same layout as the mine chips. The highlight
 * lives on the name view and can be cleared from outside.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevio.transport.R;
import com.garrevio.transport.bean.StationBean;

public class FlowStationAdapter extends BaseAdapter<StationBean> {

    private int index = -1;

    public FlowStationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transport_item_flow_coalpit;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView) {
        return new FlowStationViewHolder(itemView);
    }

    /**
     * Resets to -1 and redraws, so no row matches and every name is shown unselected.
     */
    public void unSelect() {
        index = -1;
        notifyDataSetChanged();
    }

    class FlowStationViewHolder extends BaseViewHolder<StationBean> {

        TextView name;

        public FlowStationViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(StationBean data, final int position) {
            // Only the name view is clickable here. The listener is told first, and then the
            // highlight moves if the position changed.
            name.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(data, position);
                }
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
