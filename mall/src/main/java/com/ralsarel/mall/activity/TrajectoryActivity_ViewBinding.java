/*
 * Butter Knife binding that fills the title bar and map view fields of TrajectoryActivity from a
 * view tree, and clears them again on unbind.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class TrajectoryActivity_ViewBinding implements Unbinder {
  private TrajectoryActivity target;

  @UiThread
  public TrajectoryActivity_ViewBinding(TrajectoryActivity target) {
    // With no view given, the window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrajectoryActivity_ViewBinding(TrajectoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrajectoryActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.mMapView = null;
  }
}
