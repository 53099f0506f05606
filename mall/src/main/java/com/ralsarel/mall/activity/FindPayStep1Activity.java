/*
 * Collects what SetPayPassWordActivity needs in its "findPay" mode for the number passed in as
 * "INTENTVALUE". It shows that number masked, and the timer button sends a verification code
 * through PublicRequest.getCode and focuses the code field. The title bar's right action checks
 * the number locally and then with the validMobile request. On success it opens the next screen
 * with the number and the typed code and closes itself; the code itself is not checked on this
 * screen.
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
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.REPattern;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPayStep1Activity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.timeButton)
    TimeButton timeButton;
    @BindView(R.id.txt_tag)
    TextView txt_tag;
    @BindView(R.id.edit_code)
    EditText edit_code;

    /**
     * Replaced in onActivityCreated by the Intent extra, which may be null. TextUtils.isEmpty
     * treats null and empty alike, so each use below is guarded by it.
     */
    String telPhone ="";
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        telPhone = getIntent().getStringExtra("INTENTVALUE");
        myTitleBarLayout.setActivity(this)
                .setTile("修改密码")
                .setLeftText("返回", null)
                .setRightText("下一步", null, v -> {
                    // Both checks run on every tap before any request, so an empty or malformed
                    // number never reaches validMobile.
                    if (TextUtils.isEmpty(telPhone)) {
                        ToastUtil.show("请输入您的账号");
                        return;
                    }

                    if (!REPattern.isMobileNO(telPhone)) {
                        ToastUtil.show("请输入正确的手机号");
                        return;
                    }

                    checkMobile(telPhone);
                });

        if (!TextUtils.isEmpty(telPhone)) {

            // mask the middle four digits of the account number
            String mobile = telPhone == null ? "您的登录帐号：" : "您的登录帐号：" + telPhone.substring(0, 3) + "****" + telPhone.substring(7);
            txt_tag.setText(mobile);
        }
        timeButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(telPhone)) {
                PublicRequest.getCode(telPhone,getActivity());
                // The code field is made focusable and focused only after a code is requested.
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
     * The parameter shadows the field and holds the same value; the map sends it under the key
     * mobile.
     */
    private void checkMobile(String telPhone) {
        Map<String,String> map = new HashMap<>();
        map.put("mobile",telPhone);
        ApiManager.doRequest("validMobile", true, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanEmpty>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty beanUser) {
                        // The code is read from the field when the response arrives, not when the
                        // button was tapped.
                        startActivity(new Intent(getActivity(),
                                SetPayPassWordActivity.class)
                                .putExtra("INTENTTAG","findPay")
                                .putExtra("INTENTVALUE", telPhone)
                                .putExtra("Code",edit_code.getText().toString()));
                        // Closing this step means pressing back on the next screen skips it.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only clear the loading indicator; no message is shown here.
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    @Override
    protected int getLayouResId() {
        return R.layout.acitivity_find_pay;
    }
}
