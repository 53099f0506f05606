/*
 * Second step of the password reset: it receives the phone number from step one, shows it masked,
 * lets the user ask for a verification code, and submits the code with a new password. The title
 * bar's "done" button validates the three inputs and the number in a fixed order, then compares
 * the two passwords before calling the server. On success the stored user info is cleared, the
 * login screen is opened and this screen closes.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPassWordActivity2 extends BaseActivity {

    @BindView(R.id.edit_code)
    EditText edit_code;

    @BindView(R.id.edit_password)
    EditText edit_password;

    @BindView(R.id.edit_password2)
    EditText edit_password2;

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;

    @BindView(R.id.timeButton)
    TimeButton timeButton;

    @BindView(R.id.txt_tag)
    TextView txt_tag;


    /**
     * Set from the "INTENTTAG" extra that step one fills with the validated number; may be null or
     * empty if the screen is started another way.
     */
    String telPhone;//电话号码


    @Override
    protected int getLayouResId() {
        return R.layout.activity_forget2;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        telPhone = getIntent().getStringExtra("INTENTTAG");
        myTitleBarLayout.setActivity(this)
                .setTile("修改密码")
                .setRightText("完成", null, v -> {
                    // Only the first failing check shows a toast; for example an empty code field
                    // stops here even if both passwords are also empty.
                    if (TextUtils.isEmpty(edit_code.getText().toString().trim())) {
                        ToastUtil.show("请先获取验证码!");
                    } else if (TextUtils.isEmpty(edit_password.getText().toString().trim())) {
                        ToastUtil.show("请输入新密码!");
                    } else if (TextUtils.isEmpty(edit_password2.getText().toString().trim())) {
                        ToastUtil.show("请再次输入新密码!");
                    } else if (TextUtils.isEmpty(telPhone)) {
                        ToastUtil.show("未获取到手机号!");
                    } else {
                        // Both passwords are compared after trimming, so leading or trailing
                        // spaces are dropped before comparing and before sending.
                        if (TextUtils.equals(edit_password.getText().toString().trim(), edit_password2.getText().toString().trim())) {
                            //重置密码
                            resetPassword(edit_code.getText().toString().trim(), edit_password.getText().toString().trim());
                        } else {
                            ToastUtil.show("两次密码不一致!");
                        }

                    }

                });

        if (!TextUtils.isEmpty(telPhone)) {
            // Masks the middle digits: "13812345678" gives "138" + "****" + "5678"; substring(7)
            // needs a number of at least seven characters.
            txt_tag.setText(telPhone == null ? "您的登录帐号：" : "您的登录帐号：" + telPhone.substring(0, 3) + "****" + telPhone.substring(7));
        }
        // Requests a code for the known number and then makes the code field focusable and focused
        // so the user can type it at once.
        timeButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(telPhone)) {
                PublicRequest.getCode(telPhone, getActivity());
                edit_code.setFocusable(true);
                edit_code.setCursorVisible(true);
                edit_code.setFocusableInTouchMode(true);
                edit_code.requestFocus();
            } else {
                ToastUtil.show("请重新输入手机号!");

            }
        });


    }

    /**
     * Posts mobile, code and the new password as "pwd" to "passwordUpdate"; work runs on an IO
     * thread and callbacks on the main thread.
     */
    private void resetPassword(String code, String newPwd) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", telPhone);
        map.put("code", code);
        map.put("pwd", newPwd);
        ApiManager.doRequest("passwordUpdate", false, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {

                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty o) {
                        // Clears the saved user info after starting the login screen, so the user
                        // must sign in with the new password; finish removes this step from the
                        // back stack.
                        ToastUtil.show("修改成功!");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        App.clearUserInfo();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Like step one, the loading dialog is closed in onError and onCompleted
                        // only.
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

}
