/*
 * Binds LoginActivity's views and click methods from its layout, and releases them again in
 * unbind(). Views that are both a field and a click target are found once with findRequiredView,
 * cast with castView, and given a debouncing listener. Views used only for clicks are kept in
 * private fields so unbind() can detach them. tv_getcode and img_logo only get field bindings
 * here, because the activity sets their listeners itself in InitClick().
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.TimeButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View passwordLoginClick;
  private View messageLoginClick;
  private View showPwdClick;
  private View closeClick;
  private View forgetPwdClick;
  private View loginClick;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TimeButton.class);
    target.layout_code = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layout_code'", RelativeLayout.class);
    target.layout_pwdin = Utils.findRequiredViewAsType(source, R.id.layout_pwdin, "field 'layout_pwdin'", RelativeLayout.class);
    // Finding the view once and then casting it lets one lookup serve both the field and the
    // listener. The message names both the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.text_password_login, "field 'text_password_login' and method 'changeToPassword'");
    target.text_password_login = Utils.castView(view, R.id.text_password_login, "field 'text_password_login'", TextView.class);
    passwordLoginClick = view;
    // The shared debouncing flag drops further clicks until the main thread's next posted task, so
    // rapid taps across these buttons invoke one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_message_login, "field 'text_message_login' and method 'changeToMessage'");
    target.text_message_login = Utils.castView(view, R.id.text_message_login, "field 'text_message_login'", TextView.class);
    messageLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToMessage();
      }
    });
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwdEdit'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.showPwd, "field 'showPwdImage' and method 'showPwd'");
    target.showPwdImage = Utils.castView(view, R.id.showPwd, "field 'showPwdImage'", ImageView.class);
    showPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    // Close, forget-password and login are click-only and get no activity field. These saved
    // references are the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClose'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwdText, "method 'forgetPassword'");
    forgetPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginText, "method 'login'");
    loginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_getcode = null;
    target.layout_code = null;
    target.layout_pwdin = null;
    target.text_password_login = null;
    target.text_message_login = null;
    target.phoneEdit = null;
    target.pwdEdit = null;
    target.et_code = null;
    target.showPwdImage = null;
    target.img_logo = null;

    // Each listener captures the activity. Removing it, and then nulling the saved view, drops
    // every path from this binding and these views back to the activity.
    passwordLoginClick.setOnClickListener(null);
    passwordLoginClick = null;
    messageLoginClick.setOnClickListener(null);
    messageLoginClick = null;
    showPwdClick.setOnClickListener(null);
    showPwdClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
    forgetPwdClick.setOnClickListener(null);
    forgetPwdClick = null;
    loginClick.setOnClickListener(null);
    loginClick = null;
  }
}
