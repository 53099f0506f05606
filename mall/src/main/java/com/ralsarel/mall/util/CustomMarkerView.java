package com.ralsarel.mall.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.ralsarel.mall.R;

class CustomMarkerView extends MarkerView {

    private TextView tvContent;
    private String unitName;

    public CustomMarkerView(Context context, int layoutResource,String unitName) {
        super(context, layoutResource);
        // The layout must contain a TextView with id txt_tips.
        tvContent = findViewById(R.id.txt_tips);
        this.unitName=unitName;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The unit is appended directly, with no space: a value of 12.5 with unit kg shows 12.5kg.
        tvContent.setText(e.getY()+unitName);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
        // Centres the marker above the point: the base calculation keeps the shifted marker
        // (half its width left, its height up) inside the chart, and the shift is added back.
        MPPointF offset = super.getOffsetForDrawingAtPoint(xpos - getWidth() / 2f, ypos - getHeight());
        return new MPPointF(offset.x - getWidth() / 2f, offset.y - getHeight());
    }


}
