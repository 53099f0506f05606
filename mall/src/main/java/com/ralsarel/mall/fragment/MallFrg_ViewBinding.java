/*
 * Assigns MallFrg's pager, search bar and map text from its layout, throwing if any id is missing
 * or has the wrong type. unbind() nulls them once and throws on a second call. No listeners are
 * set here; MallFrg adds its own in initView.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.NoScrollViewPager;

public class MallFrg_ViewBinding implements Unbinder {
  private MallFrg target;

  @UiThread
  public MallFrg_ViewBinding(MallFrg target, View source) {
    this.target = target;

    // NoScrollViewPager is the app's own pager class, so this cast fails if the layout uses a
    // different view type at this id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.rl_search_goods = Utils.findRequiredViewAsType(source, R.id.rl_search_goods, "field 'rl_search_goods'", RelativeLayout.class);
    target.txt_map = Utils.findRequiredViewAsType(source, R.id.txt_map, "field 'txt_map'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.rl_search_goods = null;
    target.txt_map = null;
  }
}
