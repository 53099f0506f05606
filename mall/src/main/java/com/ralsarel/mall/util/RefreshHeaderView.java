/*
 * Serves as the refresh layout's header: the text view is its own view, showing a pull-down hint,
 * a refreshing text in startAnim and a done text in onFinish; no method here sets the hint again.
 */
package com.ralsarel.mall.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * The pull-to-refresh header: a line of text.
 */
public class RefreshHeaderView extends TextView implements IHeaderView {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = DimenTool.dip2px(context, 12);
        setPadding(0, pad, 0, pad);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        setText("刷新完成");
    }
}
