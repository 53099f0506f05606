/*
 * Static view helpers: one makes a view square by copying its measured height into its width once
 * before the next draw, the other measures a view with no size limits.
 */
package com.ralsarel.mall.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class MyViewUtils {

    public static void setViewWidthByHeight(final View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener runs before drawing, when the measured height is known, and removes itself
        // after one run so the width is set only once; returning true lets that draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 这是获取AutoVIewHeight的高度
                int height = view.getMeasuredHeight();
                // 给widt赋值
                ViewGroup.LayoutParams l = view.getLayoutParams();
                l.width = height;
                view.setLayoutParams(l);
                ViewTreeObserver vto2 = view.getViewTreeObserver();
                // 监听完毕记得移除监听
                vto2.removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    // Measures the view with unspecified width and height constraints
    public static void measure(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

    }
}
