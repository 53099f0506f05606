/*
 * Keeps one static MockServer. get() starts it lazily on a free port and publishes its URL in the
 * "shop.server" system property. restart() replaces it on the same port. waitFor pumps the main
 * looper until a condition holds or 5 s pass.
 */
package com.ralsarel.mall;

import android.os.Looper;

import com.ralsarel.server.MockServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local server for the mall's tests. config.ApiManager reads the host once per Robolectric
 * sandbox (shared by the test classes), so all tests share one server, started on first use.
 */
public class TestServer {
    private static MockServer server;

    public static synchronized MockServer get() {
        if (server == null) {
            server = MockServer.start(0);
            // The URL is published here so the app can read its host from this property.
            System.setProperty("shop.server", server.url());
        }
        return server;
    }

    /** A fresh server (seed data only) on the same port, for tests that change the server's data. */
    public static synchronized MockServer restart() {
        // Port 0 lets the system choose the first time. After that the same port is reused, so the
        // URL the app already read still reaches the new server.
        int port = server == null ? 0 : server.port();
        if (server != null) {
            server.stop();
        }
        server = MockServer.start(port);
        System.setProperty("shop.server", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive there), up to 5 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // Each pass idles the main looper and then sleeps 50 ms, giving network threads time to
        // post answers; that makes at most about 100 passes.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt counts the same as a timeout.
                return false;
            }
        }
        return true;
    }
}
