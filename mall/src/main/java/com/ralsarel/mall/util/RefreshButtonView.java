/*
 * Serves as the refresh layout's bottom view: the text view is returned as its own view, and its
 * label switches to a loading text in startAnim and back to the pull-up hint in onFinish.
 */
package com.ralsarel.mall.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * The load-more footer: a line of text.
 */
public class RefreshButtonView extends TextView implements IBottomView {

    public RefreshButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = DimenTool.dip2px(context, 12);
        setPadding(0, pad, 0, pad);
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        setText("正在加载...");
    }

    @Override
    public void onFinish() {
        setText("上拉加载更多");
    }
}
