/*
 * Fills OrderFragment's title bar, tab strip, pager and empty view fields from the layout by ID,
 * and nulls them on unbind.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EmptyView;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different type, so the bound
    // layout must contain all four views.
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.smart_tab2, "field 'mPagerTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager2, "field 'mViewPager'", NoScrollViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws because target is already null; the fragment's view fields are null
    // afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.mPagerTab = null;
    target.mViewPager = null;
    target.emptyView = null;
  }
}
