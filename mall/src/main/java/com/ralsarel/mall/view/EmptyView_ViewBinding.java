/*
 * Binds three child views of an EmptyView by resource id into its fields, then clears those fields
 * again on unbind. The one-argument constructor searches the EmptyView itself for the child views.
 * unbind can run only once: it nulls the stored target, so a second call throws.
 */
package com.ralsarel.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  @UiThread
  public EmptyView_ViewBinding(EmptyView target) {
    this(target, target);
  }

  @UiThread
  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not the given class, and the
    // quoted field name is used in its error message.
    target.txt_empty_btn = Utils.findRequiredViewAsType(source, R.id.txt_empty_btn, "field 'txt_empty_btn'", Button.class);
    target.txt_empty_message = Utils.findRequiredViewAsType(source, R.id.txt_empty_message, "field 'txt_empty_message'", TextView.class);
    target.ico_zwdd = Utils.findRequiredViewAsType(source, R.id.ico_zwdd, "field 'ico_zwdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_empty_btn = null;
    target.txt_empty_message = null;
    target.ico_zwdd = null;
  }
}
