/*
 * Fills a LocationAdapter row holder's seven view fields from its item view, failing fast if an id
 * is absent or of the wrong type. unbind() nulls them all once, and a second call throws. No
 * listeners are set, so unbinding only drops view references.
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

public class LocationAdapter$LocationAddress_ViewBinding implements Unbinder {
  private LocationAdapter.LocationAddress target;

  @UiThread
  public LocationAdapter$LocationAddress_ViewBinding(LocationAdapter.LocationAddress target,
      View source) {
    this.target = target;

    // The field named relativeLayout is bound to the rl_address view, which is the row's
    // section-title block.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'relativeLayout'", RelativeLayout.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_label = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txt_label'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_tel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txt_tel'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAdapter.LocationAddress target = this.target;
    // The null check makes unbind() one-shot: the first call clears target and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.rl_info = null;
    target.txt_title = null;
    target.txt_label = null;
    target.txt_name = null;
    target.txt_tel = null;
    target.txt_address = null;
  }
}
