/*
 * Lists the lines under one flow, each showing its name with a related-line count, and keeps one
 * highlighted row that follows taps. Loading a new list clears the highlight.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevio.transport.R;
import com.garrevio.transport.network.response.ApiFlowList;

import java.util.List;

public class LineListAdapter extends BaseAdapter<ApiFlowList.FlowDetail.FlowListBean> {

    private int index = -1;

    public LineListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transport_item_line;
    }

    /**
     * Resetting index before the base call means the refresh in addDatas draws the new rows with
     * nothing selected. Otherwise whatever item lands at the old position would be highlighted.
     */
    @Override
    public void setDatas(List<ApiFlowList.FlowDetail.FlowListBean> datas) {
        index = -1;
        super.setDatas(datas);
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView) {
        return new LineListViewHolder(itemView);
    }

    class LineListViewHolder extends BaseViewHolder<ApiFlowList.FlowDetail.FlowListBean> {

        TextView name;

        public LineListViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }

        @Override
        public void bind(final ApiFlowList.FlowDetail.FlowListBean data, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(data, position);
                    }
                    // Taps on the same position report again without redrawing. A new position
                    // redraws all rows, so only that row is selected.
                    if (index != position) {
                        index = position;
                        notifyDataSetChanged();
                    }
                }
            });
            String pointName = data.getName();
            int relationLineCount = data.getRelationLineCount();
            // A point named B with 5 related lines shows as B（5）.
            name.setText(pointName + "（" + relationLineCount + "）");
            if (index == position) {
                name.setSelected(true);
            } else {
                name.setSelected(false);
            }
        }
    }
}
