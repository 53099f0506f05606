/*
 * First step of the password-reset flow: the user types a phone number, the title bar's right
 * button checks it locally, and the server is asked to validate it. Only after the server accepts
 * the number does the screen open the second step with that number and close itself. A loading
 * dialog covers the request, shown on start and hidden on error or completion.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.REPattern;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPassWordActivity1 extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;


    /**
     * Holds the "INTENTTAG" extra read at creation; it is null when the starting intent did not
     * supply that extra.
     */
    String tag = "";

    @Override
    protected int getLayouResId() {
        return R.layout.activity_forget1;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        tag = getIntent().getStringExtra("INTENTTAG");
        // The right-hand "next" text carries the whole submit path; the left "back" text has no
        // listener here.
        myTitleBarLayout.setActivity(this)
                .setTile("修改密码")
                .setLeftText("返回", null)
                .setRightText("下一步", null, v -> {
                            // Checks run in order, empty first and then format, and the network
                            // call is reached only when both pass.
                            String telPhone = edit_phone.getText().toString().trim();
                            if (TextUtils.isEmpty(telPhone)) {
                                ToastUtil.show("请输入您的账号");
                                return;
                            }
                            if (!REPattern.isMobileNO(telPhone)) {
                                ToastUtil.show("请输入正确的手机号");
                                return;
                            }
                            checkMobile(telPhone);
                        }
                );

    }

    /**
     * 验证手机号
     */
    private void checkMobile(final String telPhone) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", telPhone);
        ApiManager.doRequest("validMobile", true, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {

                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty o) {
                        // The number goes to step two under the same "INTENTTAG" key that step
                        // reads; finishing here keeps back navigation from returning to step one.
                        startActivity(new Intent(getActivity(), ForgetPassWordActivity2.class).putExtra("INTENTTAG", telPhone));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden in onError and onCompleted, not in onSuccess.
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }
}
