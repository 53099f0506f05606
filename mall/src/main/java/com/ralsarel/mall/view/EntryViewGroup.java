/*
 * Stacks row views vertically in a LinearLayout, and its add, addWithMargin and remove methods
 * return the group so calls can be chained. Rows from EntryViewFactory have no layout params, so
 * add gives them LinearLayout's vertical defaults.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EntryViewGroup extends LinearLayout {

    public EntryViewGroup(Context context) {
        this(context, null);
    }

    public EntryViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public EntryViewGroup add(View view) {
        this.addView(view);
        return this;
    }

    public EntryViewGroup addWithMargin(View view, int margin) {
        // Full width, content height, with only a top margin in pixels; e.g. margin 20 puts 20px
        // above the row.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        this.addView(view, lp);
        return this;
    }

    public EntryViewGroup remove(View view) {
        this.removeView(view);
        return this;
    }

}
