/*
 * Shows a bottom popup, inflated from pop_host_switcher, that displays the current base URL from
 * IPConfig and offers three option views, an input field and a confirm button. The popup is built
 * once per instance on the first show() and reused afterwards, while the static show creates a new
 * instance, and so a new popup, on every call. Each show dims the activity window to half alpha,
 * and the dismiss listener restores full opacity.
 */
package com.ralsarel.mall.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.config.IPConfig;

public class HostSwitcher implements View.OnClickListener {
    Activity mActivity;
    private PopupWindow mPopupWindow;
    EditText mEtInputHost;

    public HostSwitcher(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        if (mPopupWindow == null) {
            View popView = mActivity.getLayoutInflater().inflate(R.layout.pop_host_switcher, null);
            popView.findViewById(R.id.tv_test).setOnClickListener(this);
            popView.findViewById(R.id.tv_inner).setOnClickListener(this);
            popView.findViewById(R.id.tv_official).setOnClickListener(this);

            mEtInputHost = popView.findViewById(R.id.et_input);
            popView.findViewById(R.id.tv_confirm).setOnClickListener(this);

            ((TextView) popView.findViewById(R.id.tv_current)).setText("Current Host:" + IPConfig.getBaseUrl());

            mPopupWindow = new PopupWindow();
            mPopupWindow.setContentView(popView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable lets the input field take keyboard input inside the popup.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.pop_translate_top_buttom);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mPopupWindow.setBackgroundDrawable(dw);
            // The popup window resizes when the soft keyboard opens instead of being covered by
            // it.
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    mActivity.getWindow().setAttributes(lp);
                }
            });
        }
        // Dimming runs on every show, not only the first, because each dismiss resets alpha to 1.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mActivity.getWindow().setAttributes(lp);
        mPopupWindow.showAtLocation((View) mActivity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every registered view, confirm included, only dismisses the popup, which triggers the
        // alpha reset.
        mPopupWindow.dismiss();
    }

    public static void show(Activity view) {
        new HostSwitcher(view).show();
    }
}
