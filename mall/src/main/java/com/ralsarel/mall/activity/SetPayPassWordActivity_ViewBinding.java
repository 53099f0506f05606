/*
 * Binds SetPayPassWordActivity's views from a root view into its fields and routes taps on
 * pwdLayout through a debouncing listener to target.pwd. The single-argument constructor uses the
 * window's decor view as the root, and unbind undoes every assignment and detaches the listener.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class SetPayPassWordActivity_ViewBinding implements Unbinder {
  private SetPayPassWordActivity target;

  /**
   * Kept so that unbind can still detach the click listener after target.pwdLayout has been set to
   * null.
   */
  private View pwdLayoutView;

  @UiThread
  public SetPayPassWordActivity_ViewBinding(SetPayPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPassWordActivity_ViewBinding(final SetPayPassWordActivity target, View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.pwdLayout, "field 'pwdLayout' and method 'pwd'");
    target.pwdLayout = Utils.castView(view, R.id.pwdLayout, "field 'pwdLayout'", LinearLayout.class);
    pwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pwd(p0);
      }
    });
    target.headText = Utils.findRequiredViewAsType(source, R.id.headText, "field 'headText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPassWordActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.pwdLayout = null;
    target.headText = null;

    pwdLayoutView.setOnClickListener(null);
    pwdLayoutView = null;
  }
}
