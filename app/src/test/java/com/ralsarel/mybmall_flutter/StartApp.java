/*
 * Runs the app's start outside of any assertion. It starts a local server, publishes its address
 * in a system property, creates the manifest providers, and launches MainActivity. It then calls
 * the host's channels and prints their answers. It follows the intent that goToTransport started
 * into TransportActivity, lets that screen settle for a while, and prints every visible text in
 * its view tree.
 */
package com.ralsarel.mybmall_flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevio.transport.activity.TransportActivity;
import com.ralsarel.server.MockServer;

import java.time.Duration;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the Flutter host as the launcher does, plays the Dart side of its start (the host's
 * channels, then the transport screen it opens) against the local server, and prints what it
 * answers and shows. Not a test: run it with
 * mvn -B -o test -pl stubs/server,app -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; url() then reports the one it chose.
        MockServer server = MockServer.start(0);
        // Set before the activity starts, so any code reading shop.server sees the local server.
        System.setProperty("shop.server", server.url());
        ManifestProviders.install();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DartExecutor dart = main.getFlutterEngine().getDartExecutor();
        System.out.println("getChannel: " + dart.invokeFromDart(PlatformApis.prefix, "getChannel", null).result());
        System.out.println("getIPAddress: " + dart.invokeFromDart(PlatformApis.prefix, "getIPAddress", null).result());
        // The reply is not read; only the intent that the call started is used.
        dart.invokeFromDart(PlatformApis.prefix, "goToTransport", null);
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("goToTransport opens: " + next.getComponent().getClassName());
        // Built from the very intent MainActivity started, so the screen gets the same extras.
        Activity transport = Robolectric.buildActivity(TransportActivity.class, next).setup().get();
        // Up to 20 rounds of 100 ms looper time plus 100 ms real sleep, about 2 s of each, for
        // server loading to land. An interrupt ends the wait early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        print(transport);
        server.stop();
    }

    /**
     * Prints one line: the activity's simple name, then each shown, non-empty text in brackets.
     */
    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        // Walks depth-first in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
