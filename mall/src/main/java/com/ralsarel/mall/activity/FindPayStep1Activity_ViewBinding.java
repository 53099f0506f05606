/*
 * Binds the find-pay step-one activity's title bar, code input, countdown button and tag label
 * from its layout into the activity's fields, and clears them on unbind.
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

public class FindPayStep1Activity_ViewBinding implements Unbinder {
    private FindPayStep1Activity target;

    @UiThread
    public FindPayStep1Activity_ViewBinding(FindPayStep1Activity target) {
        // Uses the window's decor view as the search root, so every bound view must be in the
        // activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPayStep1Activity_ViewBinding(FindPayStep1Activity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // fails at bind time.
        target.myTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.myTitleBarLayout, "field 'myTitleBarLayout'", MyTitleBarLayout.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        target.timeButton = Utils.findRequiredViewAsType(source, R.id.timeButton, "field 'timeButton'", TimeButton.class);
        target.txt_tag = Utils.findRequiredViewAsType(source, R.id.txt_tag, "field 'txt_tag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPayStep1Activity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleBarLayout = null;
        target.edit_code = null;
        target.timeButton = null;
        target.txt_tag = null;
    }
}
