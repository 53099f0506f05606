package com.ralsarel.mall;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ralsarel.mall.activity.LoginActivity;
import com.ralsarel.server.MockServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Base of the account and finance tests: the shared local server (TestServer) and steps on the
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected final MockServer server = TestServer.get();

    /** Lets posted runnables (ButterKnife's click debounce) run before the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", TestServer.waitFor(condition));
    }

    /** Clicks, then lets ButterKnife's debounce (a posted runnable) re-enable clicks. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the "get code" button and returns the new SMS code the server sent to mobile. */
    public String newSmsCode(View button, String mobile) {
        String old = server.smsCode(mobile);
        click(button);
        waitFor(() -> server.smsCode(mobile) != null && !server.smsCode(mobile).equals(old));
        return server.smsCode(mobile);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the digits on a NoKeyboardPop keypad (its keys answer ACTION_DOWN). */
    public static void keypad(View keys, String digits) {
        int[] ids = {R.id.tvZero, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour, R.id.tvFive,
                R.id.tvSix, R.id.tvSeven, R.id.tvEight, R.id.tvNine};
        for (char c : digits.toCharArray()) {
            keys.findViewById(ids[c - '0']).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    /** Logs in through the login screen with a password; returns the screen. */
    public static LoginActivity login(String loginName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, loginName);
        type(login, R.id.pwd, password);
        click(login, R.id.loginText);
        waitFor(login::isFinishing);
        return login;
    }
}
