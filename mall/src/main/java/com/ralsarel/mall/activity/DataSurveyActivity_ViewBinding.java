/*
 * Connects each annotated view field of DataSurveyActivity to its view in the layout, and can
 * clear those fields again. The one-argument constructor takes the window's decor view as the
 * search root and hands off to the two-argument one. That constructor looks up each id once and
 * stores the view in the activity's package-visible field. unbind reverses this and can run only
 * once per instance.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class DataSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DataSurveyActivity target;

  @UiThread
  public DataSurveyActivity_ViewBinding(DataSurveyActivity target) {
    // Must run after the content view is set, because each lookup below throws when its view is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataSurveyActivity_ViewBinding(DataSurveyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under the
    // source view or the view is not of the given class; the quoted field name goes into that
    // message.
    target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
    target.txt_today_sign = Utils.findRequiredViewAsType(source, R.id.txt_today_sign, "field 'txt_today_sign'", TextView.class);
    target.txt_today_send = Utils.findRequiredViewAsType(source, R.id.txt_today_send, "field 'txt_today_send'", TextView.class);
    target.txt_today_receive = Utils.findRequiredViewAsType(source, R.id.txt_today_receive, "field 'txt_today_receive'", TextView.class);
    target.txt_today_pay = Utils.findRequiredViewAsType(source, R.id.txt_today_pay, "field 'txt_today_pay'", TextView.class);
    target.txt_onway = Utils.findRequiredViewAsType(source, R.id.txt_onway, "field 'txt_onway'", TextView.class);
    target.txt_wait_sign = Utils.findRequiredViewAsType(source, R.id.txt_wait_sign, "field 'txt_wait_sign'", TextView.class);
    target.txt_has_sign = Utils.findRequiredViewAsType(source, R.id.txt_has_sign, "field 'txt_has_sign'", TextView.class);
    target.txt_has_send = Utils.findRequiredViewAsType(source, R.id.txt_has_send, "field 'txt_has_send'", TextView.class);
    target.txt_has_receive = Utils.findRequiredViewAsType(source, R.id.txt_has_receive, "field 'txt_has_receive'", TextView.class);
    target.txt_total_account = Utils.findRequiredViewAsType(source, R.id.txt_total_account, "field 'txt_total_account'", TextView.class);
    target.txt_has_pay = Utils.findRequiredViewAsType(source, R.id.txt_has_pay, "field 'txt_has_pay'", TextView.class);
    target.txt_available = Utils.findRequiredViewAsType(source, R.id.txt_available, "field 'txt_available'", TextView.class);
    target.txt_has_ice = Utils.findRequiredViewAsType(source, R.id.txt_has_ice, "field 'txt_has_ice'", TextView.class);
    target.rl_has_ice = Utils.findRequiredViewAsType(source, R.id.rl_has_ice, "field 'rl_has_ice'", RelativeLayout.class);
    target.rl_available = Utils.findRequiredViewAsType(source, R.id.rl_available, "field 'rl_available'", RelativeLayout.class);
    target.rl_total = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rl_total'", RelativeLayout.class);
    target.rl_onWay = Utils.findRequiredViewAsType(source, R.id.rl_onWay, "field 'rl_onWay'", RelativeLayout.class);
    target.rl_unSign = Utils.findRequiredViewAsType(source, R.id.rl_unSign, "field 'rl_unSign'", RelativeLayout.class);
    target.rl_hasSign = Utils.findRequiredViewAsType(source, R.id.rl_hasSign, "field 'rl_hasSign'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    DataSurveyActivity target = this.target;
    // A second call fails here instead of clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    // Resets every field set in the constructor, so the activity no longer references the old
    // views.
    target.myTitleBarLayout = null;
    target.txt_today_sign = null;
    target.txt_today_send = null;
    target.txt_today_receive = null;
    target.txt_today_pay = null;
    target.txt_onway = null;
    target.txt_wait_sign = null;
    target.txt_has_sign = null;
    target.txt_has_send = null;
    target.txt_has_receive = null;
    target.txt_total_account = null;
    target.txt_has_pay = null;
    target.txt_available = null;
    target.txt_has_ice = null;
    target.rl_has_ice = null;
    target.rl_available = null;
    target.rl_total = null;
    target.rl_onWay = null;
    target.rl_unSign = null;
    target.rl_hasSign = null;
  }
}
