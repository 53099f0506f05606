/*
 * Binds the title bar, the tab strip and the pager of the goods screen into the activity's fields
 * and nulls them on unbind.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GoodControlActivity_ViewBinding implements Unbinder {
    private GoodControlActivity target;

    @UiThread
    public GoodControlActivity_ViewBinding(GoodControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodControlActivity_ViewBinding(GoodControlActivity target, View source) {
        this.target = target;

        target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
        // The fields take ids with other names: mPagerTab comes from smart_tab2 and mViewPager
        // from noScrollViewPager2, so renaming a layout id means changing these lookups.
        target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.smart_tab2, "field 'mPagerTab'", SmartTabLayout.class);
        // Throws at bind time if the view found is not a NoScrollViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager2, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodControlActivity target = this.target;
        // After the first unbind target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleBarLayout = null;
        target.mPagerTab = null;
        target.mViewPager = null;
    }
}
