/*
 * Binds the title bar and phone input of the first reset step from its layout into the activity's
 * fields, and nulls them again on unbind.
 */
package com.ralsarel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsarel.mall.R;
import com.ralsarel.mall.view.MyTitleBarLayout;

public class ForgetPassWordActivity1_ViewBinding implements Unbinder {
    private ForgetPassWordActivity1 target;

    @UiThread
    public ForgetPassWordActivity1_ViewBinding(ForgetPassWordActivity1 target) {
        // Delegates with the decor view as root, so the lookups search the activity's whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPassWordActivity1_ViewBinding(ForgetPassWordActivity1 target, View source) {
        this.target = target;

        // A missing id or a view of another class makes this throw at bind time rather than leave
        // a null field.
        target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPassWordActivity1 target = this.target;
        // target is cleared before the fields, so calling unbind twice throws on the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleBarLayout = null;
        target.edit_phone = null;
    }
}
