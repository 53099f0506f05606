/*
 * Assigns the title bar, recycler view and state text view of a WaybillPhotoActivity from its view
 * tree, and sets them back to null on unbind. Binding happens once in the constructor. Calling
 * unbind twice throws.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class WaybillPhotoActivity_ViewBinding implements Unbinder {
  private WaybillPhotoActivity target;

  @UiThread
  public WaybillPhotoActivity_ViewBinding(WaybillPhotoActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillPhotoActivity_ViewBinding(WaybillPhotoActivity target, View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Throws if txt_state is missing or is not a TextView. The quoted field name appears in the
    // message.
    target.txt_state = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txt_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.myTitleBarLayout = null;
    target.recyclerView = null;
    target.txt_state = null;
  }
}
