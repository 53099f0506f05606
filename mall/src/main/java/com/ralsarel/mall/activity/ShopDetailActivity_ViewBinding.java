/*
 * Binds ShopDetailActivity's title bar, tab strip, pager, three text views and logo image from a
 * root view into the activity's fields. Utils.findRequiredViewAsType fails if a required id is
 * missing or has the wrong type. unbind sets the same seven fields to null. No listeners are
 * registered, so there is nothing else to detach.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'mPagerTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.txt_companyName = Utils.findRequiredViewAsType(source, R.id.txt_companyName, "field 'txt_companyName'", TextView.class);
    target.txt_user = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'txt_user'", TextView.class);
    target.txt_tel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txt_tel'", TextView.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.mPagerTab = null;
    target.mViewPager = null;
    target.txt_companyName = null;
    target.txt_user = null;
    target.txt_tel = null;
    target.img_logo = null;
  }
}
