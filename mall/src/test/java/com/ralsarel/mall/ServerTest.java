/*
 * The base for Robolectric tests against the local MockServer. Before each test the server is
 * restarted and ButterKnife's click switch is turned back on. Helpers type, click, tap keypads and
 * log in, then wait on the main looper through TestServer.waitFor, failing at its 5 s limit. After
 * each test, the main looper is drained.
 */
package com.ralsarel.mall;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ralsarel.mall.activity.LoginActivity;
import com.ralsarel.server.MockServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.fail;

/**
 * Runs each test against a fresh local server (TestServer.restart). ApiManager keeps its first base
 * URL, so every test's server listens on the port the first one got.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected MockServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.restart();
        // ButterKnife ignores clicks until a runnable it posted has run; a test that ended before
        // that leaves clicks off for the whole sandbox.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null receiver.
        enabled.set(null, true);
    }

    /** Lets answers still on their way reach this test's screens, not the next test's. */
    @After
    public void stopServer() throws InterruptedException {
        // Six passes of idling plus a 50 ms sleep give answers about 300 ms to arrive.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the condition holds (a request's answer has come back). */
    public static void waitFor(BooleanSupplier condition) {
        if (!TestServer.waitFor(condition)) {
            fail("timed out");
        }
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
        // Read before the tap; a later code that differs proves the server issued a new one. It
        // may be null when no code was sent yet.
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
        // Indexed by digit value, so '7' - '0' = 7 picks tvSeven. Only the characters 0 to 9 are
        // expected.
        int[] ids = {R.id.tvZero, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour, R.id.tvFive,
                R.id.tvSix, R.id.tvSeven, R.id.tvEight, R.id.tvNine};
        for (char c : digits.toCharArray()) {
            // A new ACTION_DOWN at (0,0) for each digit; no ACTION_UP follows, since the keys
            // react on down.
            keys.findViewById(ids[c - '0']).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    /** Logs in through the login screen with a password; returns the screen. */
    public static LoginActivity login(String loginName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, loginName);
        type(login, R.id.pwd, password);
        click(login, R.id.loginText);
        // The login screen finishes itself only after a successful login, so this waits for the
        // server's acceptance.
        waitFor(login::isFinishing);
        return login;
    }
}
