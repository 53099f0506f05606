/*
 * Assigns PersonSettingActivity's title bar, entry group and exit text view from a root view, and
 * nulls them on unbind. The exit button's listener is set by the activity itself, so unbind has no
 * listener to remove.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class PersonSettingActivity_ViewBinding implements Unbinder {
  private PersonSettingActivity target;

  /**
   * Searches the activity's window decor view for the three ids.
   */
  @UiThread
  public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSettingActivity_ViewBinding(PersonSettingActivity target, View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling this.target first means a second call throws IllegalStateException
    // instead of clearing again.
    PersonSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.entryViewGroup = null;
    target.tv_exit = null;
  }
}
