/*
 * Gives every screen the view side of BaseContract. It shows a wait dialog that is created once
 * and reused, and it shows toasts. Whether the screen registers on EventBus is decided by
 * reflection on its public methods at creation time. On destroy, the dialog is dismissed and the
 * screen is unregistered.
 */
package com.ralsarel.mall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.ralsarel.mall.contract.BaseContract;
import com.ralsarel.mall.util.ToastUtil;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen: sets the layout, binds the views, registers on EventBus when the screen
 * has @Subscribe methods, then hands over to onActivityCreated.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseContract.View {

    /**
     * Created on the first showLoading and reused afterwards; touches outside it do not close it.
     */
    private ProgressDialog loadingDialog;

    protected abstract int getLayouResId();

    protected abstract void onActivityCreated(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayouResId());
        ButterKnife.bind(this);
        // The isRegistered check avoids registering twice, which EventBus rejects by throwing.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onActivityCreated(savedInstanceState);
    }

    private boolean hasSubscriber() {
        // getMethods returns only public methods, including inherited ones, so a non-public
        // @Subscribe method does not cause registration.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String... message) {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A missing or empty first message falls back to the default wait text.
        loadingDialog.setMessage(message.length > 0 && !TextUtils.isEmpty(message[0]) ? message[0] : "请稍后...");
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive the
        // activity.
        hideLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
