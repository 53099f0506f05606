/*
 * Binds CheckOrderActivity's fields to views found by id under a root view. Clicks on the company
 * row, the OK button and the quality row are routed to onCompany, onCheck and chooseCoal_quality.
 * unbind nulls the fields, detaches all three listeners and throws if it is called again.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class CheckOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private CheckOrderActivity target;

  /**
   * Company row, kept so unbind can detach its listener.
   */
  private View view2131755220;

  /**
   * OK button, kept so unbind can detach its listener.
   */
  private View view2131755224;

  /**
   * Quality row, kept so unbind can detach its listener.
   */
  private View view2131755222;

  @UiThread
  public CheckOrderActivity_ViewBinding(CheckOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOrderActivity_ViewBinding(final CheckOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws, with the quoted field name in the message.
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.rl_coal = Utils.findRequiredViewAsType(source, R.id.rl_coal, "field 'rl_coal'", RelativeLayout.class);
    // One lookup serves both the rl_company field and its onCompany click.
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rl_company' and method 'onCompany'");
    target.rl_company = Utils.castView(view, R.id.rl_company, "field 'rl_company'", RelativeLayout.class);
    view2131755220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompany();
      }
    });
    target.txt_company = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txt_company'", TextView.class);
    target.txt_coal = Utils.findRequiredViewAsType(source, R.id.txt_coal, "field 'txt_coal'", TextView.class);
    target.txt_coal_quality = Utils.findRequiredViewAsType(source, R.id.txt_coal_quality, "field 'txt_coal_quality'", TextView.class);
    // One lookup serves both the btn_ok field and its onCheck click.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onCheck'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
    // Bound for its click only: the view is not stored on the activity, and this field is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.rl_coal_quality, "method 'chooseCoal_quality'");
    view2131755222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCoal_quality();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOrderActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.rl_coal = null;
    target.rl_company = null;
    target.txt_company = null;
    target.txt_coal = null;
    target.txt_coal_quality = null;
    target.btn_ok = null;

    // Detaching the listeners stops the views from holding on to the released activity.
    view2131755220.setOnClickListener(null);
    view2131755220 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755222.setOnClickListener(null);
    view2131755222 = null;
  }
}
