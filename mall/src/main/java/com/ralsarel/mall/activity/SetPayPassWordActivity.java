/*
 * Collects a six-digit payment password through a custom number-pad popup and submits it with the
 * paypasswordSetting request. The INTENTTAG extra picks the flow. For "set" and "findPay" the user
 * enters a new password twice, and it is submitted only when both entries match. For "change" the
 * current password comes first and the new one second. Each key press goes through setPwd, which
 * shows the entry's length as asterisks in six boxes. When six characters arrive, the popup
 * closes, oldPassword decides the next step, and a new popup opens for the next entry. A
 * successful request finishes the activity.
 */
package com.ralsarel.mall.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.bean.UserBean;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoKeyboardPop;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPayPassWordActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.pwdLayout)
    LinearLayout pwdLayout;
    @BindView(R.id.headText)
    TextView headText;

    /**
     * Flow selector read from INTENTTAG. Any value other than set, findPay or change leaves the
     * heading unset, and six characters then only close the popup.
     */
    String type;
    String telPhone;
    /**
     * Holds the first completed entry of the current flow, and empty means the next six characters
     * count as a first entry. In the change flow it is the current password; otherwise it is the
     * entry waiting to be confirmed.
     */
    String oldPassword;
    String code;
    NoKeyboardPop pop;
    /**
     * One box per password character. setPwd walks this array, so its length fixes how many boxes
     * show progress.
     */
    public int[] IDS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};
    TextView[] textViews;

    @Override
    protected int getLayouResId() {
        return R.layout.activity_set_paypwd;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout.setActivity(getActivity()).setTile("密码设置");
        type = getActivity().getIntent().getStringExtra("INTENTTAG");
        telPhone = getIntent().getStringExtra("INTENTVALUE");
        code = getIntent().getStringExtra("Code");
        textViews = new TextView[IDS.length];
        for (int i = 0; i < textViews.length; i++)
            textViews[i] = findViewById(IDS[i]);
        if (TextUtils.equals("set", type)) {
            headText.setText("设置支付密码");
        } else if (TextUtils.equals("findPay", type)) {
            headText.setText("修改密码");
        } else if (TextUtils.equals("change", type)) {
            headText.setText("请输入原支付密码");
        }
        // Deferred with post so the popup appears once the layout is attached, because
        // showAtLocation needs the anchor's window.
        pwdLayout.post(() -> {
            showPwdPop(pwdLayout);
        });
    }

    @OnClick(R.id.pwdLayout)
    public void pwd(View view) {
        // Reopens the keypad when the boxes are tapped after it was closed. Before the first
        // posted show, pop is still null and the tap is ignored.
        if (pop != null && !pop.isShowing()) {
            showPwdPop(view);
        }
    }

    void showPwdPop(View view) {
        // Each call builds a new popup and hands it the current pwd. The listener below receives
        // the whole entry so far on every key, which is why its length can be tested.
        pop = new NoKeyboardPop(getActivity(), getPwd());
        ColorDrawable colorDrawable = new ColorDrawable(0);
        pop.setBackgroundDrawable(colorDrawable);
        pop.setFocusable(true);
        pop.setItemClickListener((pwd, pos1) -> {
            setPwd(pwd);
            // Nothing is decided until six characters are in; shorter entries only update the
            // boxes.
            if (pwd.length() == 6) {
                pop.dismiss();
                if (TextUtils.equals("set", type)) {//第一次
                    if (TextUtils.isEmpty(oldPassword)) {
                        oldPassword = pwd;
                        reSetPwd();
                        headText.setText("请再次输入支付密码");
                        // The popup was dismissed just above, so this check passes and a new one
                        // opens for the confirmation entry.
                        if (pop != null && !pop.isShowing()) {
                            showPwdPop(view);
                        }
                    } else {
                        if (TextUtils.equals(oldPassword, pwd)) {//第二次
                            // Both arguments hold the same confirmed password here, so the request
                            // sends it as both paypwd and oldPaypwd.
                            changePay(pwd, oldPassword);
                        } else {
                            headText.setText("请设置6位数字的支付密码");
                            ToastUtil.show("两次密码不同，请重新输入");
                            // Clearing the first entry makes the next six digits count as a fresh
                            // first entry, typed into an empty popup.
                            oldPassword = "";
                            reSetPwd();
                            showPwdPop(view);
                        }
                    }
                } else if (TextUtils.equals("findPay", type)) {//第一次
                    if (TextUtils.isEmpty(oldPassword)) {
                        oldPassword = pwd;
                        reSetPwd();
                        headText.setText("请再次输入支付密码");
                        if (pop != null && !pop.isShowing()) {
                            showPwdPop(view);
                        }
                    } else {
                        if (TextUtils.equals(oldPassword, pwd)) {//第二次
                            changePay(pwd, oldPassword);
                        } else {
                            headText.setText("请设置6位数字的支付密码");
                            ToastUtil.show("两次密码不同，请重新输入");
                            oldPassword = "";
                            reSetPwd();
                            showPwdPop(view);
                        }
                    }
                } else if (TextUtils.equals("change", type)) {//第一次
                    if (TextUtils.isEmpty(oldPassword)) {
                        // In the change flow the first entry is the current password, so the
                        // heading switches to asking for the new one.
                        oldPassword = pwd;
                        reSetPwd();
                        headText.setText("请设置6位数字的支付密码");
                        if (pop != null && !pop.isShowing()) {
                            showPwdPop(view);
                        }
                    } else {//第二次
                        // The new password is sent without a second confirming entry, as paypwd,
                        // with the stored current password as oldPaypwd.
                        changePay(pwd, oldPassword);
                    }
                }
            }
        });
        pop.setAnimationStyle(R.style.pop_translate_top_buttom);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public String pwd;

    private String getPwd() {
        return pwd;
    }

    private void setPwd(String s) {
        pwd = s;
        // Shows one asterisk per character typed and blanks the rest. For example, a
        // three-character entry fills boxes 0 to 2 and clears boxes 3 to 5.
        for (int i = 0; i < textViews.length; i++) {
            if (i < s.length()) {
                textViews[i].setText("*");
            } else {
                textViews[i].setText("");
            }
        }
    }

    /**
     * Clears both the stored entry and the boxes, so the next popup starts from nothing.
     */
    private void reSetPwd() {
        pwd = "";
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText("");
        }
    }

    /**
     * Builds the request according to the flow. set and change send paypwd and oldPaypwd, while
     * findPay sends paypwd with the Code extra instead. mobile, from the INTENTVALUE extra, is
     * added in every case.
     */
    private void changePay(String s, String oldPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", telPhone);
        if (TextUtils.equals("set", type) || TextUtils.equals("change", type)) {
            map.put("paypwd", s);
            map.put("oldPaypwd", oldPassword);
        } else if (TextUtils.equals("findPay", type)) {
            map.put("paypwd", s);
            map.put("code", code);
        }
        ApiManager.doRequest("paypasswordSetting", true, 1, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty beanEmpty) {
                        // Only the set flow changes the cached user. It sets payPwdIsNull to 0 and
                        // stores the bean back through App.setUserBean before the activity closes.
                        if (TextUtils.equals("set", type)) {
                            UserBean userBean = App.getUserBean();
                            userBean.setPayPwdIsNull(0);
                            App.setUserBean(userBean);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.show(t.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }
}
