/*
 * Fills Fragment_company_goods's list and refresh-layout fields from its inflated view and empties
 * them on unbind. Each lookup throws when the id is missing from source or the view has another
 * type, so the layout must contain both ids.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;

public class Fragment_company_goods_ViewBinding implements Unbinder {
  private Fragment_company_goods target;

  @UiThread
  public Fragment_company_goods_ViewBinding(Fragment_company_goods target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.twinkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinkRefreshLayout, "field 'twinkRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_company_goods target = this.target;
    // unbind works once; a second call throws, and the nulled fields let the fragment drop its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.twinkRefreshLayout = null;
  }
}
