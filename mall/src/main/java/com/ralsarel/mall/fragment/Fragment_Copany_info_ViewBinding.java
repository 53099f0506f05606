/*
 * Wires the fragment's two view fields to views found by id under the given root, failing if
 * either is missing or of the wrong type. unbind nulls them again.
 */
package com.ralsarel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EntryViewGroup;

public class Fragment_Copany_info_ViewBinding implements Unbinder {
  private Fragment_Copany_info target;

  @UiThread
  public Fragment_Copany_info_ViewBinding(Fragment_Copany_info target, View source) {
    this.target = target;

    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Copany_info target = this.target;
    // Unbind can run once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entryViewGroup = null;
    target.textView4 = null;
  }
}
