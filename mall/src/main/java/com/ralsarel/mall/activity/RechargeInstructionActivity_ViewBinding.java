/*
 * Finds the title bar and the entry row group by id and assigns them to the activity's fields. A
 * missing or wrongly typed view throws at once. unbind clears both fields and may be called only
 * once.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class RechargeInstructionActivity_ViewBinding implements Unbinder {
  private RechargeInstructionActivity target;

  @UiThread
  public RechargeInstructionActivity_ViewBinding(RechargeInstructionActivity target) {
    // Looks views up from the decor view, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeInstructionActivity_ViewBinding(RechargeInstructionActivity target, View source) {
    this.target = target;

    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.entryViewGroup = Utils.findRequiredViewAsType(source, R.id.entryViewGroup, "field 'entryViewGroup'", EntryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeInstructionActivity target = this.target;
    // Guards against a double unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBarLayout = null;
    target.entryViewGroup = null;
  }
}
