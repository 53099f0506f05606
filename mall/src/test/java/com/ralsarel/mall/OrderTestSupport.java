package com.ralsarel.mall;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsarel.mall.bean.LoginResult;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.server.MockServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** One local server for the whole test run (ApiManager reads its base URL once), login and waiting. */
public final class OrderTestSupport {
    private static MockServer server;

    private OrderTestSupport() {
    }

    public static synchronized void startServer() {
        if (server == null && System.getProperty("shop.server") == null) {
            server = MockServer.start(0);
            System.setProperty("shop.server", server.url());
        }
    }

    /** Logs in through the app's login method and keeps token and user in App, as LoginActivity does. */
    public static void login(String mobile) {
        startServer();
        Map<String, String> map = new HashMap<>();
        map.put("loginName", mobile);
        map.put("password", "123456");
        JsonElement data = data(ApiManager.doRequest("login", false, 1, map).toBlocking().first());
        LoginResult result = new Gson().fromJson(data, LoginResult.class);
        App.setUserBean(result.getUser());
        App.setToken(result.getToken());
    }

    /** Calls an app/ method with a JSON body and the logged-in token; returns the reply's data. */
    public static JsonElement call(String method, String json) {
        return data(ApiManager.doRequest(method, true, 1, json).toBlocking().first());
    }

    private static JsonElement data(String body) {
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        assertTrue(body, reply.get("status").getAsInt() == 200);
        return reply.get("data");
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
