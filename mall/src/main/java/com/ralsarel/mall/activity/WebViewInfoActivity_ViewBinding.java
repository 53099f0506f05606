/*
 * Binds the single title bar field of a WebViewInfoActivity by id from its view tree and sets it
 * back to null on unbind, which may happen only once.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class WebViewInfoActivity_ViewBinding implements Unbinder {
  private WebViewInfoActivity target;

  @UiThread
  public WebViewInfoActivity_ViewBinding(WebViewInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewInfoActivity_ViewBinding(WebViewInfoActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a MyTitleBarLayout.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'titleBarLayout'", MyTitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewInfoActivity target = this.target;
    // A repeated unbind lands here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
  }
}
