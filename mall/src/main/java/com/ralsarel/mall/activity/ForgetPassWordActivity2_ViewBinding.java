/*
 * Binds the six views of the second reset step, the title bar, masked-number label, countdown
 * button, code field and both password fields, into the activity, and nulls them on unbind. The
 * single-argument constructor searches the window's decor view; the two-argument one accepts any
 * root view. Each lookup fails at bind time if its id is absent or has an unexpected type, and
 * unbind can run only once because target is cleared first.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.TimeButton;

public class ForgetPassWordActivity2_ViewBinding implements Unbinder {
    private ForgetPassWordActivity2 target;

    @UiThread
    public ForgetPassWordActivity2_ViewBinding(ForgetPassWordActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPassWordActivity2_ViewBinding(ForgetPassWordActivity2 target, View source) {
        this.target = target;

        target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
        target.txt_tag = Utils.findRequiredViewAsType(source, R.id.txt_tag, "field 'txt_tag'", TextView.class);
        target.timeButton = Utils.findRequiredViewAsType(source, R.id.timeButton, "field 'timeButton'", TimeButton.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
        target.edit_password2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'edit_password2'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPassWordActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleBarLayout = null;
        target.txt_tag = null;
        target.timeButton = null;
        target.edit_code = null;
        target.edit_password = null;
        target.edit_password2 = null;
    }
}
