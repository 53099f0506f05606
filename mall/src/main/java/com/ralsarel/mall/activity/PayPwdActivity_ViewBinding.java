/*
 * Assigns PayPwdActivity's title bar and entry group fields from a root view, and nulls them again
 * in unbind. It attaches no listeners.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class PayPwdActivity_ViewBinding implements Unbinder {
  private PayPwdActivity target;

  @UiThread
  public PayPwdActivity_ViewBinding(PayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches below source and throws if the id is absent or the view is not of the
   * requested class.
   */
  @UiThread
  public PayPwdActivity_ViewBinding(PayPwdActivity target, View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling this.target first makes a second unbind throw IllegalStateException.
    PayPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.entryViewGroup = null;
  }
}
