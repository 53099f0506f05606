/*
 * Drives the login, forgotten-password and pay-password screens with Robolectric. open() builds
 * and sets up a screen with a given intent, and next() waits for the intent a screen starts. Tests
 * check toasts, the token and user kept by App, and the server's request count. A flow counts as
 * successful when its screen finishes or starts the next one.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.ServerTest;
import com.ralsarel.mall.config.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, forgotten login password and the pay password screens, against the local server. */
public class AccountTest extends ServerTest {

    private static Intent next(BaseActivity activity) {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local, so a one-element array carries the intent out.
        // getNextStartedActivity takes the intent off Robolectric's queue, so each one is returned
        // once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends BaseActivity> T open(Class<T> type, Intent intent) {
        // A null intent is used for screens opened directly.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void passwordLoginKeepsTheUser() {
        login("13800000001", "123456");
        assertFalse(App.getToken().isEmpty());
        assertEquals("山东港阳热电有限公司", App.getUserBean().getCompanyName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.pwd, "999999");
        click(login, R.id.loginText);
        // The server's message is shown as a toast; the screen stays open and no token is kept.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(App.getToken().isEmpty());
    }

    @Test
    public void disabledAccountIsNotLoggedIn() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.phone, "13800000004");
        type(login, R.id.pwd, "123456");
        click(login, R.id.loginText);
        waitFor(() -> "抱歉，您当前账号已被禁用，请与客服联系!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(App.getToken().isEmpty());
        // The user bean exists but holds no login name, so no user was stored.
        assertEquals(null, App.getUserBean().getLoginName());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, null);
        // Counted before any tap; both taps below must be refused locally.
        int requests = server.requests();
        click(login, R.id.loginText);
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_getcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A sleep, because there is no answer to wait for when no request was sent.
        Thread.sleep(300); // a request sent would have reached the local server by now
        assertEquals(requests, server.requests());
    }

    @Test
    public void smsCodeLoginAfterSwitchingTabs() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.showPwd);
        // The show-password toggle switches the field to visible text.
        assertTrue(((EditText) login.findViewById(R.id.pwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.text_message_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_pwdin).getVisibility());
        type(login, R.id.phone, "13800000002");
        String code = newSmsCode(login.findViewById(R.id.tv_getcode), "13800000002");
        // After the code is sent, the TimeButton countdown keeps the button disabled.
        assertFalse(login.findViewById(R.id.tv_getcode).isEnabled());
        type(login, R.id.et_code, code);
        click(login, R.id.loginText);
        waitFor(login::isFinishing);
        // The seeded user type of this account, checked to prove the code login took effect.
        assertEquals(2, App.getUserType());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.forgetPwdText);
        // The forgot-password link's started intent is used to open step 1.
        ForgetPassWordActivity1 step1 = open(ForgetPassWordActivity1.class, shadowOf(login).getNextStartedActivity());
        type(step1, R.id.edit_phone, "13800000008");
        click(step1, R.id.include_text_right);
        ForgetPassWordActivity2 step2 = open(ForgetPassWordActivity2.class, next(step1));
        assertEquals("您的登录帐号：138****0008", ((TextView) step2.findViewById(R.id.txt_tag)).getText().toString());
        String code = newSmsCode(step2.findViewById(R.id.timeButton), "13800000008");
        // Picks six digits sure to differ from the real code: "000000", unless that is the code.
        type(step2, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        type(step2, R.id.edit_password, "abcdef");
        type(step2, R.id.edit_password2, "abcdef");
        click(step2, R.id.include_text_right);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step2.isFinishing());
        // A separate login while step 2 stays open. It must still work with the old password,
        // which shows the refused reset changed nothing.
        login("13800000008", "123456");   // the password is unchanged on the server
        // Same screen, now with the real code; the new password fields still hold their text.
        type(step2, R.id.edit_code, code);
        click(step2, R.id.include_text_right);
        assertEquals(LoginActivity.class.getName(), next(step2).getComponent().getClassName());
        login("13800000008", "abcdef");
        assertEquals("13800000008", App.getUserBean().getLoginName());
    }

    @Test
    public void payPasswordIsSetThenChanged() {
        // This account starts with no pay password, so the first entry leads to setting one.
        login("13800000003", "123456");
        PayPwdActivity payPwd = open(PayPwdActivity.class, null);
        click(payPwd.entryViewGroup.getChildAt(0));
        SetPayPassWordActivity set = open(SetPayPassWordActivity.class, next(payPwd));
        // Six digits close the first round; the heading then asks for the same digits again.
        keypad(set.pop.getContentView(), "112233");
        assertEquals("请再次输入支付密码", set.headText.getText().toString());
        keypad(set.pop.getContentView(), "112233");
        waitFor(set::isFinishing);
        // 0 marks the pay password as set.
        assertEquals(0, App.getUserBean().getPayPwdIsNull());

        payPwd = open(PayPwdActivity.class, null);
        // With a password set, the screen lists two entries, and the first now leads to changing
        // it.
        assertEquals(2, payPwd.entryViewGroup.getChildCount());
        click(payPwd.entryViewGroup.getChildAt(0));
        Intent change = next(payPwd);
        SetPayPassWordActivity wrong = open(SetPayPassWordActivity.class, change);
        // In the change flow the first six digits are the old password and the next six the new
        // one; a wrong old one is refused by the server.
        keypad(wrong.pop.getContentView(), "000000");
        keypad(wrong.pop.getContentView(), "445566");
        waitFor(() -> "原交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // A new screen built from the same intent, this time with the right old password.
        SetPayPassWordActivity right = open(SetPayPassWordActivity.class, change);
        keypad(right.pop.getContentView(), "112233");
        keypad(right.pop.getContentView(), "445566");
        waitFor(right::isFinishing);
    }

    /** Sets the seeded pay password again (the other tests pay with it); only a good code gets through. */
    @Test
    public void payPasswordIsFoundWithAnSmsCode() {
        login("13800000001", "123456");
        PayPwdActivity payPwd = open(PayPwdActivity.class, null);
        click(payPwd.entryViewGroup.getChildAt(1));
        FindPayStep1Activity step1 = open(FindPayStep1Activity.class, next(payPwd));
        type(step1, R.id.edit_code, newSmsCode(step1.findViewById(R.id.timeButton), "13800000001"));
        click(step1, R.id.include_text_right);
        SetPayPassWordActivity set = open(SetPayPassWordActivity.class, next(step1));
        // Entered twice, as for a first setting.
        keypad(set.pop.getContentView(), "123456");
        keypad(set.pop.getContentView(), "123456");
        waitFor(set::isFinishing);
    }
}
