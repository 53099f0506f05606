/*
 * Wires a GoodsListFragment's layout to its fields. The constructor looks up each required view by
 * id, casts it and assigns it to the target, and hooks the layout_choice view to the fragment's
 * choice method through a debounced click listener. unbind() then nulls every assigned field and
 * detaches that listener, so the fragment keeps no view references after its views are gone.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;

/**
 * Binds a GoodsListFragment's layout views to its fields and sends layout_choice clicks to choice().
 * Each binding serves one target, and unbind() may run only once.
 */
public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  /**
   * Kept only so unbind() can remove the click listener set on the layout_choice view.
   */
  private View view2131755504;

  @UiThread
  public GoodsListFragment_ViewBinding(final GoodsListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.twinkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkRefreshLayout, "field 'twinkRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.choiceText = Utils.findRequiredViewAsType(source, R.id.choiceText, "field 'choiceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choice, "method 'choice'");
    view2131755504 = view;
    // The debouncing listener drops taps that arrive in quick succession, so choice runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choice(p0);
      }
    });
    target.check_new = Utils.findRequiredViewAsType(source, R.id.check_new, "field 'check_new'", TextView.class);
    target.check_sales = Utils.findRequiredViewAsType(source, R.id.check_sales, "field 'check_sales'", TextView.class);
    target.check_dis = Utils.findRequiredViewAsType(source, R.id.check_dis, "field 'check_dis'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.check_price = Utils.findRequiredViewAsType(source, R.id.check_price, "field 'check_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListFragment target = this.target;
    // A second unbind() fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twinkRefreshLayout = null;
    target.recyclerView = null;
    target.choiceText = null;
    target.check_new = null;
    target.check_sales = null;
    target.check_dis = null;
    target.radio_group = null;
    target.check_price = null;

    view2131755504.setOnClickListener(null);
    view2131755504 = null;
  }
}
