/*
 * Binds MapGoodsActivity's title bar and map view fields to their layout views, and clears both
 * fields again on unbind.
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

public class MapGoodsActivity_ViewBinding implements Unbinder {
  private MapGoodsActivity target;

  @UiThread
  public MapGoodsActivity_ViewBinding(MapGoodsActivity target) {
    // Uses the window's decor view as the root when searching for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapGoodsActivity_ViewBinding(MapGoodsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or its view has a different
    // type.
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapGoodsActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.mMapView = null;
  }
}
