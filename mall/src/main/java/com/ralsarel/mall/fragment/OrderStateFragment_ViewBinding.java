// Generated code from Butter Knife. Do not modify!
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Generated binding: the constructor fills the fragment's recyclerView and twinkRefreshLayout
 * fields from the inflated view, and unbind() sets them back to null so the fragment stops holding
 * the views.
 */
public class OrderStateFragment_ViewBinding implements Unbinder {
  private OrderStateFragment target;

  @UiThread
  public OrderStateFragment_ViewBinding(OrderStateFragment target, View source) {
    this.target = target;

    // Butter Knife's lookup throws if the id is missing or the view has another type, so a layout
    // edit that drops or retypes a view fails here, at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.twinkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkRefreshLayout, "field 'twinkRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStateFragment target = this.target;
    // Unbind works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinkRefreshLayout = null;
  }
}
