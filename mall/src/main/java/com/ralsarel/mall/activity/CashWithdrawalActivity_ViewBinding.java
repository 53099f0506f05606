/*
 * Connects CashWithdrawalActivity's annotated fields to views found by id under a root view. It
 * routes clicks on the fill-all and commit views to allText and takeCash through debouncing
 * listeners. unbind reverses all of it: every field is cleared, both listeners are detached, and a
 * second call is refused.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private CashWithdrawalActivity target;

  /**
   * Kept only so unbind can remove the fill-all view's click listener.
   */
  private View view2131755213;

  /**
   * Kept only so unbind can remove the commit button's click listener.
   */
  private View view2131755217;

  @UiThread
  public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalActivity_ViewBinding(final CashWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or of the wrong type; the quoted text names the field in that
    // error.
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.txt_company_name = Utils.findRequiredViewAsType(source, R.id.txt_company_name, "field 'txt_company_name'", TextView.class);
    target.txt_can_use = Utils.findRequiredViewAsType(source, R.id.txt_can_use, "field 'txt_can_use'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'accountText'", TextView.class);
    target.edit_cash = Utils.findRequiredViewAsType(source, R.id.edit_take_cash, "field 'edit_cash'", EditText.class);
    target.shouxufeiText = Utils.findRequiredViewAsType(source, R.id.txt_freight, "field 'shouxufeiText'", TextView.class);
    // Looked up once and then cast, because the same view backs both a field and a click method.
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'allText' and method 'allText'");
    target.allText = Utils.castView(view, R.id.txt_all, "field 'allText'", TextView.class);
    view2131755213 = view;
    // A debouncing listener, so a fast double tap does not call allText twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allText();
      }
    });
    target.tv_outofmoney = Utils.findRequiredViewAsType(source, R.id.tv_outofmoney, "field 'tv_outofmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'takeCash'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131755217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeCash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.txt_company_name = null;
    target.txt_can_use = null;
    target.accountText = null;
    target.edit_cash = null;
    target.shouxufeiText = null;
    target.allText = null;
    target.tv_outofmoney = null;
    target.btn_commit = null;

    // Removing the listeners stops the views from holding on to the released activity.
    view2131755213.setOnClickListener(null);
    view2131755213 = null;
    view2131755217.setOnClickListener(null);
    view2131755217 = null;
  }
}
