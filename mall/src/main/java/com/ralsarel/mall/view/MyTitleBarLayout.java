/*
 * Inflates a title bar into itself, with a back button, a title and an optional right-hand button,
 * and binds the child views through the generated binding. Chained setters configure text,
 * listeners and visibility. Both buttons fall back to finishing the activity given to setActivity.
 * onMeasure reuses the width and the title row height from the previous layout pass.
 */
package com.ralsarel.mall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsarel.mall.R;

public class MyTitleBarLayout extends RelativeLayout{
    @BindView(R.id.title_back)
    TextView title_back;
    @BindView(R.id.inculde_title)
    TextView inculde_title;
    @BindView(R.id.include_text_right)
    TextView include_text_right;
    @BindView(R.id.status_bar_layout)
    LinearLayout status_bar_layout;
    @BindView(R.id.inclue_title_relativelayout)
    LinearLayout inclue_title_relativelayout;
    /**默认的返回键关闭接口**/
    OnClickListener onClickListener;
    String title = "";
    Activity activity;
    //目前的宽度
    int controlWidth;

    public MyTitleBarLayout(Context context) {
        this(context, null);
    }

    public MyTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor inflates and binds; the one-argument constructor calls it.
        LayoutInflater.from(context).inflate(R.layout.title_bar_layout,this);
        ButterKnife.bind(this);
        // The right button stays hidden until setRightText gives it text or an icon.
        include_text_right.setVisibility(GONE);
        //右边按钮默认的关闭结束
        include_text_right.setOnClickListener(v -> {
            if(activity != null){
                activity.finish();
            }
        });
        //左边关闭键默认的关闭结束
        title_back.setOnClickListener(onClickListener == null ?v -> {
            if(activity != null){
                activity.finish();
            }
        }:onClickListener);

    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public MyTitleBarLayout setLeftNobutton(int is_show){
        title_back.setVisibility(is_show);
        return this;
    }

    public MyTitleBarLayout setLeftText(String text,OnClickListener clickListener){
        title_back.setText(text == null ? "" : text);
        onClickListener = clickListener;
        // A null listener keeps whatever listener the back button already has.
        if(clickListener != null){
            title_back.setOnClickListener(clickListener);
        }
        return this;
    }
    public MyTitleBarLayout setRightText(String text,Drawable icon,OnClickListener clickListener){
        if(icon != null){
            // setCompoundDrawables draws using the drawable's own bounds, so the icon needs its
            // bounds set beforehand or it will not show.
            include_text_right.setCompoundDrawables(icon,null,null,null);
        }
        // Empty text leaves the previous label in place.
        if(!TextUtils.isEmpty(text)){
            include_text_right.setText(text);
        }

        if(TextUtils.isEmpty(text) && icon == null){
            include_text_right.setVisibility(GONE);
        }else {
            include_text_right.setVisibility(VISIBLE);
        }
        // With no listener, the click finishes the activity without a null check, so setActivity
        // must be called first.
        include_text_right.setOnClickListener(clickListener == null?v -> {
            activity.finish();
        }:clickListener);
        return this;
    }

    public MyTitleBarLayout setActivity(Activity activity){
        this.activity = activity;
        return this;
    }


    public MyTitleBarLayout setTile(String title){
        this.title = title;
        inculde_title.setText(this.title);
        return this;
    }


    public MyTitleBarLayout setStatusTile(int visibility){
        status_bar_layout.setVisibility(visibility);
        return this;
    }

    public TextView getInculde_title() {
        return inculde_title;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth comes from the last layout, so the first measure pass keeps the size computed
        // by super. The title row height used afterwards is likewise the one from the last layout.
        controlWidth = this.getWidth();
        // 宽度为0时保持测量结果，否则高度取标题栏布局的高度
        if (controlWidth != 0) {
            setMeasuredDimension(getWidth(), inclue_title_relativelayout.getHeight());
            controlWidth = getWidth();
        }
    }
}
