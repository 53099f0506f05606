/*
 * Binds the title bar's five view fields by looking up each ID under a source view and casting it,
 * and clears them again in unbind. ButterKnife.bind(this) in the title bar's constructor creates
 * it, with the bar itself as the source.
 */
package com.ralsarel.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;

public class MyTitleBarLayout_ViewBinding implements Unbinder {
  private MyTitleBarLayout target;

  @UiThread
  public MyTitleBarLayout_ViewBinding(MyTitleBarLayout target) {
    this(target, target);
  }

  @UiThread
  public MyTitleBarLayout_ViewBinding(MyTitleBarLayout target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different type, so the inflated
    // layout must contain all five views.
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", TextView.class);
    target.inculde_title = Utils.findRequiredViewAsType(source, R.id.inculde_title, "field 'inculde_title'", TextView.class);
    target.include_text_right = Utils.findRequiredViewAsType(source, R.id.include_text_right, "field 'include_text_right'", TextView.class);
    target.status_bar_layout = Utils.findRequiredViewAsType(source, R.id.status_bar_layout, "field 'status_bar_layout'", LinearLayout.class);
    target.inclue_title_relativelayout = Utils.findRequiredViewAsType(source, R.id.inclue_title_relativelayout, "field 'inclue_title_relativelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTitleBarLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.title_back = null;
    target.inculde_title = null;
    target.include_text_right = null;
    target.status_bar_layout = null;
    target.inclue_title_relativelayout = null;
  }
}
