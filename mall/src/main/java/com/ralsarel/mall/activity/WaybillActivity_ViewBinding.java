/*
 * Finds the tab strip, pager and title bar of a WaybillActivity by id, stores them in its fields,
 * and sets those fields back to null on unbind. The one-argument constructor searches the window's
 * decor view. Each binding may be unbound only once.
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

public class WaybillActivity_ViewBinding implements Unbinder {
  private WaybillActivity target;

  @UiThread
  public WaybillActivity_ViewBinding(WaybillActivity target) {
    // When no root view is given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillActivity_ViewBinding(WaybillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'mPagerTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
    target.myTitleBarLayout = null;
  }
}
