/*
 * Login screen that signs a user in by phone number with either a password or an SMS code. The two
 * tab texts switch mLoginType and swap which input row is shown, and login() reads mLoginType to
 * decide what to validate and what to send. A valid request goes through ApiManager on an IO
 * thread and is handled on the main thread. On success it stores the user and token in App, posts
 * a MessageEvent on the default EventBus and closes the screen. A hidden tap counter on the logo
 * opens HostSwitcher when IPConfig.code is 2 or lower.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.LoginResult;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.config.IPConfig;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.HostSwitcher;
import com.ralsarel.mall.util.PermissionUtil;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.REPattern;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * 0 means password login and 1 means SMS-code login. It starts at 0 and only
     * changeToPassword() and changeToMessage() change it.
     */
    int mLoginType;
    boolean isShowPwd;
    /**
     * Counts logo taps and resets to 0 once HostSwitcher is shown.
     */
    int clickLogoTimes;
    String account;
    String pwd;
    String smsCode;

    @BindView(R.id.tv_getcode)
    TimeButton tv_getcode;

    @BindView(R.id.layout_code)
    RelativeLayout layout_code;
    @BindView(R.id.layout_pwdin)
    RelativeLayout layout_pwdin;

    @BindView(R.id.text_password_login)
    TextView text_password_login;
    @BindView(R.id.text_message_login)
    TextView text_message_login;

    @BindView(R.id.phone)
    EditText phoneEdit;
    @BindView(R.id.pwd)
    EditText pwdEdit;
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.showPwd)
    ImageView showPwdImage;
    @BindView(R.id.img_logo)
    ImageView img_logo;


    @Override
    protected int getLayouResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // Caps the phone field at 11 characters, which is the length REPattern.isMobileNO is then
        // asked to accept.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        tv_getcode.setTextAfter("s").onCreate(savedInstanceState);
        // Prefills the phone field from the stored user's login name when there is one. An empty
        // name leaves the field as the layout set it.
        account = App.getUserBean().getLoginName();
        if (!TextUtils.isEmpty(account)) {
            phoneEdit.setText(account);
        }
        InitClick();
    }


    private void InitClick() {
        // The listener is only attached when IPConfig.code is 2 or less. The same test is repeated
        // at tap time.
        if (IPConfig.code <= 2) {
            img_logo.setOnClickListener(view -> {
                clickLogoTimes++;
                // The check is greater than 5, so taps 1 to 5 do nothing and the 6th tap opens the
                // switcher. The counter then starts again from 0.
                if (clickLogoTimes > 5) {
                    if (IPConfig.code <= 2) {
                        HostSwitcher.show(getActivity());
                        clickLogoTimes = 0;
                    }
                }
            });
        }

        tv_getcode.setOnClickListener(view -> {
            // Unlike login(), this reads the phone text without trimming, so surrounding spaces
            // reach the isMobileNO check.
            account = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!REPattern.isMobileNO(account)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            // The code request is only made after both checks pass. Empty or malformed numbers end
            // with a toast and no request.
            PublicRequest.getCode(account, getActivity());
        });
    }


    //显示密码
    @OnClick(R.id.showPwd)
    public void showPwd() {
        // isShowPwd starts false, so the first tap shows the password as plain text and the next
        // tap masks it again.
        if (isShowPwd) {
            showPwdImage.setImageResource(R.drawable.ic_yingcangmima);
            //设置为密文显示
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPwd = false;
        } else {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdImage.setImageResource(R.drawable.ic_mimaxianshi);
            isShowPwd = true;
        }
    }

    @OnClick(R.id.text_password_login)
    public void changeToPassword() {
        mLoginType = 0;
        layout_code.setVisibility(View.GONE);
        layout_pwdin.setVisibility(View.VISIBLE);
        // The selected tab gets the yellow underline drawable, and the other tab's drawable is
        // cleared by passing 0.
        setTextBound(text_password_login, R.drawable.yellow_line);
        setTextBound(text_message_login, 0);
    }

    /**
     * An id of 0 means "no underline". Any other id is loaded as a drawable and placed below the
     * text.
     */
    private void setTextBound(TextView view, int id) {
        if (id != 0) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), id);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set here from
            // the drawable's own width and minimum height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, null, drawable);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    @OnClick(R.id.img_close)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.text_message_login)
    public void changeToMessage() {
        mLoginType = 1;
        layout_code.setVisibility(View.VISIBLE);
        layout_pwdin.setVisibility(View.GONE);
        setTextBound(text_password_login, 0);
        setTextBound(text_message_login, R.drawable.yellow_line);
    }

    @OnClick(R.id.forgetPwdText)
    public void forgetPassword() {
        // Passes the trimmed phone text, which may be empty, as the "phone" extra so the next
        // screen can prefill it.
        startActivity(new Intent(getActivity(), ForgetPassWordActivity1.class)
                .putExtra("phone", phoneEdit.getText().toString().trim()));
    }

    @OnClick(R.id.loginText)
    public void login() {
        // Checks run in order: phone present, phone valid, then the credential for the current
        // mode. The first failure shows a toast and stops without sending anything.
        account = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show("请输入您的账号");
            return;
        }
        if (!REPattern.isMobileNO(account)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (mLoginType == 0) {
            pwd = pwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show("请输入您的密码");
                return;
            }
            // Only a minimum is enforced here. With 5 characters login is refused, and with 6 it
            // proceeds. No upper length is tested in this method.
            if (pwd.length() < 6) {
                ToastUtil.show("密码必须要大于5位小于17位");
                return;
            }
        } else {
            // The SMS code is read without trimming and is only checked for being non-empty.
            smsCode = et_code.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtil.show("请输入短信验证码");
                return;
            }
        }
        // mLoginType is only ever 0 or 1, so the map holds loginName plus exactly one of password
        // or code.
        Map<String, String> parmap = new HashMap<>();
        parmap.put("loginName", account);
        if (mLoginType == 0) {
            parmap.put("password", pwd);
        }
        if (mLoginType == 1) {
            parmap.put("code", smsCode);
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the UI
        // calls in the callback are made on the UI thread.
        ApiManager.doRequest("login", false, 1, parmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<LoginResult>() {
                    @Override
                    public void onStart() {
                        // The loading dialog is hidden in onError and onCompleted. onSuccess does
                        // not hide it.
                        LoginActivity.this.showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        // An empty answer or a disabled account logs no one in: the screen stays
                        // open (a disabled account gets a toast). No user or token is stored, no
                        // MessageEvent is posted and finish() is not called.
                        if (result == null) {
                            return;
                        }
                        if (result.getUser() != null) {
                            if (result.getUser().getIsDisabled() == 1) {
                                ToastUtil.show("抱歉，您当前账号已被禁用，请与客服联系!");
                                return;
                            }
                        }
                        // A result whose user is null still reaches here, so a null user bean is
                        // stored together with the token.
                        App.setUserBean(result.getUser());
                        App.setToken(result.getToken());
                        Constants.MessageEvent messageEvent = new Constants.MessageEvent();
                        messageEvent.setFlag(0);
                        // Posted before finish() so subscribers elsewhere learn of the login while
                        // this screen closes. Flag 0 is the value set on this event.
                        EventBus.getDefault().post(messageEvent);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginActivity.this.hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        LoginActivity.this.hideLoading();
                    }
                }));
    }


    /**
     * Maps request codes 0 to 8 to a toast naming the permission that was granted. Code 1666 and
     * any other code show nothing.
     */
    private PermissionUtil.PermissionGrant mPermissionGrant = (context, requestCode) -> {
        switch (requestCode) {
            case 0:
                ToastUtil.show("Result Permission Grant CODE_RECORD_AUDIO");
                break;
            case 1:
                ToastUtil.show("Result Permission Grant CODE_GET_ACCOUNTS");
                break;
            case 2:
                ToastUtil.show("Result Permission Grant CODE_READ_PHONE_STATE");
                break;
            case 3:
                ToastUtil.show("Result Permission Grant CODE_CALL_PHONE");
                break;
            case 4:
                ToastUtil.show("Result Permission Grant CODE_CAMERA");
                break;
            case 5:
                ToastUtil.show("Result Permission Grant CODE_ACCESS_FINE_LOCATION");
                break;
            case 6:
                ToastUtil.show("Result Permission Grant CODE_ACCESS_COARSE_LOCATION");
                break;
            case 7:
                ToastUtil.show("Result Permission Grant CODE_READ_EXTERNAL_STORAGE");
                break;
            case 8:
                ToastUtil.show("Result Permission Grant CODE_WRITE_EXTERNAL_STORAGE");
                break;
            case 1666:
                break;
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass, so any permission handling happens there.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns false at the first entry that is not PERMISSION_GRANTED. An empty array returns
     * true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
