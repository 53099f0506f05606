/*
 * Connects the seven annotated view fields of FinancialManagementActivity to views in its layout,
 * and can clear them again. The one-argument constructor searches the window's decor view. Each
 * lookup throws IllegalStateException when an id is missing or the view has another class, so
 * construction needs the content view in place.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyMoneyCircleView;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class FinancialManagementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private FinancialManagementActivity target;

  @UiThread
  public FinancialManagementActivity_ViewBinding(FinancialManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialManagementActivity_ViewBinding(FinancialManagementActivity target,
      View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.shouldPay = Utils.findRequiredViewAsType(source, R.id.shouldPay, "field 'shouldPay'", TextView.class);
    target.txt_can_use = Utils.findRequiredViewAsType(source, R.id.txt_can_use, "field 'txt_can_use'", TextView.class);
    target.txt_frozen = Utils.findRequiredViewAsType(source, R.id.txt_frozen, "field 'txt_frozen'", TextView.class);
    target.cpv_account = Utils.findRequiredViewAsType(source, R.id.cpv_account, "field 'cpv_account'", MyMoneyCircleView.class);
    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
    target.layout_shouldPay = Utils.findRequiredViewAsType(source, R.id.layout_shouldPay, "field 'layout_shouldPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialManagementActivity target = this.target;
    // unbind may run once. The target is taken and nulled first, so a second call throws here, and
    // each field set in the constructor is then reset to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.shouldPay = null;
    target.txt_can_use = null;
    target.txt_frozen = null;
    target.cpv_account = null;
    target.entryViewGroup = null;
    target.layout_shouldPay = null;
  }
}
