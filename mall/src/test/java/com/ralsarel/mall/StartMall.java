/*
 * Runs the launch path once. It prints the server URL, and TestServer.get() also starts the server
 * and publishes that URL. It then builds the splash screen and advances the main looper. Next it
 * builds the activity named in the intent the splash started, passing that same intent, and idles
 * while answers arrive. Last, it prints the visible texts of each screen by walking their view
 * trees.
 */
package com.ralsarel.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsarel.mall.activity.SpalshActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the mall as the launcher does (SpalshActivity, then the screen it opens) against the
 * local server, and prints what the screen shows. Not a test: run it with
 * mvn -B -o test -pl stubs/server,mall -Dtest=StartMall -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartMall {

    @Test
    public void start() {
        System.out.println("server: " + TestServer.get().url());
        Activity splash = Robolectric.setupActivity(SpalshActivity.class);
        print(splash);
        // Advances the looper's clock by 2 s without real waiting, so whatever the splash posted
        // within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // lets the server's answers and the delayed update check arrive
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The condition never holds, so this always spends its full 5 s idling and sleeping. That
        // gives real network answers time to land.
        TestServer.waitFor(() -> false);
        print(main);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class named by the intent's component, loaded so Robolectric can build that same
            // screen.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view not shown skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Texts are printed in brackets in tree order; empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
