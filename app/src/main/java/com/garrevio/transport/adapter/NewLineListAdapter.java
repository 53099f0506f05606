/*
 * Shows paged route rows, each with start and end addresses, their short names and a driver count,
 * on top of LoadMoreAdapter's footer handling.
 */
package com.garrevio.transport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrevio.transport.R;
import com.garrevio.transport.bean.LineItemBean;

/**
 * 描述: 新版路线
 */

public class NewLineListAdapter extends LoadMoreAdapter<LineItemBean> {

    public NewLineListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transport_item_line_list;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView) {
        return new NewLineListViewHolder(itemView);
    }

    class NewLineListViewHolder extends BaseViewHolder<LineItemBean> {

        TextView startPoint;
        TextView startPointShort;
        TextView endPoint;
        TextView endPointShort;
        TextView flowCount;

        /**
         * Finds all five text views once, so each bind only sets text.
         */
        public NewLineListViewHolder(View itemView) {
            super(itemView);
            startPoint = itemView.findViewById(R.id.startPoint);
            startPointShort = itemView.findViewById(R.id.startPointShort);
            endPoint = itemView.findViewById(R.id.endPoint);
            endPointShort = itemView.findViewById(R.id.endPointShort);
            flowCount = itemView.findViewById(R.id.flow_count);
        }

        @Override
        public void bind(LineItemBean data, final int position) {
            // super.bind is not called, so no row click handler is attached here. Empty or null
            // addresses show as --, while the short names are set as given.
            if (TextUtils.isEmpty(data.getStartAddress())) {
                startPoint.setText("--");
            } else {
                startPoint.setText(data.getStartAddress());
            }
            startPointShort.setText(data.getFkCollieryName());
            if (TextUtils.isEmpty(data.getEndAddress())) {
                endPoint.setText("--");
            } else {
                endPoint.setText(data.getEndAddress());
            }
            endPointShort.setText(data.getEndShortName());
            // String.valueOf is needed because setText with an int would be read as a string
            // resource id rather than shown as a number.
            flowCount.setText(String.valueOf(data.getTotalDriverCount()));
        }
    }
}
