/*
 * A vertical, centred layout inflated from view_empty, with its views bound by ButterKnife.
 * setMessage picks one of two message and button texts and always shows the button.
 * setClickListener then gives that button its action.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsarel.mall.R;

/**
 * Shown instead of a list: not logged in (with a login button) or nothing to show (with a
 * reload button).
 */
public class EmptyView extends LinearLayout {
    /**
     * setMessage only tests for login; every other value, no_express included, gets the no-data
     * texts.
     */
    public static final int login = 1;
    public static final int no_express = 2;

    Button txt_empty_btn;
    TextView txt_empty_message;
    ImageView ico_zwdd;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_empty, this);
        // Fills the three fields by id. They stay null until this runs, so setMessage and
        // setClickListener need construction to have finished.
        ButterKnife.bind(this);
    }

    public EmptyView setMessage(int type) {
        if (type == login) {
            txt_empty_message.setText("您还没有登录，请先登录");
            txt_empty_btn.setText("去登录");
        } else {
            txt_empty_message.setText("暂无数据");
            txt_empty_btn.setText("刷新");
        }
        txt_empty_btn.setVisibility(View.VISIBLE);
        // Returning this lets a caller chain setClickListener straight after.
        return this;
    }

    public void setClickListener(View.OnClickListener listener) {
        txt_empty_btn.setOnClickListener(listener);
    }
}
