/*
 * Binds the two TextViews of a MapSearchResultItem. The constructor looks up tv_words and
 * tv_address in source and stores them in the target's fields, and it throws if either is missing
 * or of another type. unbind clears them, and only once.
 */
package com.ralsarel.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;

public class MapSearchResultItem_ViewBinding implements Unbinder {
  private MapSearchResultItem target;

  @UiThread
  public MapSearchResultItem_ViewBinding(MapSearchResultItem target) {
    // The one-argument form searches the target itself, so the target must be a View.
    this(target, target);
  }

  @UiThread
  public MapSearchResultItem_ViewBinding(MapSearchResultItem target, View source) {
    this.target = target;

    target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'tvWords'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchResultItem target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWords = null;
    target.tvAddress = null;
  }
}
