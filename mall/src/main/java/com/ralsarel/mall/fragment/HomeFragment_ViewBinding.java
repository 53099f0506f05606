/*
 * Binds HomeFragment's list, location text and search bar from its layout, and routes taps on the
 * location text to doLocation through a debounced listener. unbind() clears those fields and
 * removes that listener, and it throws if called twice.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131755239;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the view is cast separately
    // below.
    view = Utils.findRequiredView(source, R.id.txt_location, "field 'txt_location' and method 'doLocation'");
    target.txt_location = Utils.castView(view, R.id.txt_location, "field 'txt_location'", TextView.class);
    // Kept so unbind() can detach the listener. HomeFragment.initView later sets its own listener
    // on this view, so clearing the listener here also removes that one.
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLocation();
      }
    });
    target.rl_search_goods = Utils.findRequiredViewAsType(source, R.id.rl_search_goods, "field 'rl_search_goods'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_location = null;
    target.rl_search_goods = null;

    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
