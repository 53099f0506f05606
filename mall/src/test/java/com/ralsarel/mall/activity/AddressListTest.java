/*
 * Drives the address book screen against the local test server. Each test starts the server, then
 * `login()` stores the user and token in `App`, and only then is `AddressListActivity` built.
 * Server answers arrive asynchronously, so every check on the screen goes through
 * `TestServer.waitFor`. The helpers `text` and `addresses` read a shown row and the server's
 * stored list, so each step can be checked on both sides.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.TestServer;
import com.ralsarel.mall.bean.LoginResult;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book: listed from the server, edit opens the form and the list reloads after it, swipe-delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    /**
     * Reads the TextView `id` inside the row laid out at adapter `position`.
     * `findViewHolderForAdapterPosition` gives null for a row that is not laid out, so this throws
     * NullPointerException for such a position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Blocks on a `listAddress` request with empty `companyId` and `info`, and returns the
     * `data.list` array. The tests use its size as the server's true count.
     */
    private static JsonArray addresses() {
        Map<String, String> all = new HashMap<>();
        all.put("companyId", "");
        all.put("info", "");
        return JsonParser.parseString(ApiManager.doRequest("listAddress", true, 1, all).toBlocking().first())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * Logs in as the fixed test buyer with a blocking request, then parses `data` into
     * `LoginResult`. Its user and token are stored in `App` for the requests that follow.
     */
    private static void login() {
        Map<String, String> login = new HashMap<>();
        login.put("loginName", "13800000001");
        login.put("password", "123456");
        String body = ApiManager.doRequest("login", false, 1, login).toBlocking().first();
        LoginResult user = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), LoginResult.class);
        App.setUserBean(user.getUser());
        App.setToken(user.getToken());
    }

    /** Waits, without handling answers, until the server holds `count` addresses and the answers are back. */
    private static void serverHolds(int count) throws InterruptedException {
        // Sleeping does not run the main looper, so the screen's callbacks stay queued while this
        // polls. It tries at most 100 times 50 ms, about 5 s, and returns without failing if the
        // count never matches. The extra 300 ms gives the in-flight answer time to come back
        // before the caller goes on.
        for (int i = 0; i < 100 && addresses().size() != count; i++) Thread.sleep(50);
        Thread.sleep(300);
    }

    @Test
    public void listEditDelete() {
        TestServer.get();
        login();

        Map<String, String> fresh = new HashMap<>();
        for (String[] kv : new String[][]{{"province", "371100"}, {"city", "371100"}, {"area", "371103"}, {"address", "岚山港区疏港路9号"},
                {"contact", "李强"}, {"mobile", "13900000009"}, {"lng", "119.34"}, {"lat", "35.13"}, {"remark", "临时堆场"}, {"companyId", "c1"}})
            fresh.put(kv[0], kv[1]);
        // Saves a known address before the screen opens, so the last row's texts can be predicted.
        ApiManager.doRequest("saveAddress", true, 1, fresh).toBlocking().first();
        // The count is read after the save, so the new address is expected at index `count - 1`,
        // the end of the list.
        int count = addresses().size();

        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity book = controller.get();
        RecyclerView list = book.findViewById(R.id.recyclerView);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == count));
        int last = count - 1;
        assertEquals("临时堆场", text(list, last, R.id.tv_address_name));
        // The person line is the contact and the mobile joined by two spaces.
        assertEquals("李强  13900000009", text(list, last, R.id.tv_address_person));
        assertEquals("岚山港区疏港路9号", text(list, last, R.id.tv_address_content));

        // tap a row: the address opens in the form; saving there makes the list reload
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        // Editing starts the form with a plain `startActivity`, unlike create below, which waits
        // for a result.
        Intent edit = shadowOf(book).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The form is built from the captured intent, so it opens with that row's address already
        // filled in.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("王磊");
        form.findViewById(R.id.tv_save).performClick();
        // The same `list` is polled, so a changed contact at the same position shows the book
        // reloaded after the form's save.
        assertTrue(TestServer.waitFor(() -> text(list, last, R.id.tv_address_person).startsWith("王磊")));

        // "新建" opens an empty form
        book.findViewById(R.id.btn_create_address).performClick();
        Intent create = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(AddAddressActivity.class.getName(), create.getComponent().getClassName());
        // No `INTENTTAG` extra is what keeps the form in add mode.
        assertEquals(null, create.getSerializableExtra("INTENTTAG"));

        // delete: gone from the list and from the server
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_item_delete).performClick();
        // The row is checked gone on screen first, and then the server is asked for its count.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == count - 1));
        assertEquals(count - 1, addresses().size());
        controller.destroy();
    }

    /** Both rows deleted before the first answer is handled: each answer removes its own row. */
    @Test
    public void quickDeletesRemoveTheirOwnRows() throws InterruptedException {
        TestServer.restart();   // the seed: the buyer's company has two addresses
        login();
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The second row's delete view is captured before the first delete, because removing row 0
        // shifts positions.
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_delete);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_delete).performClick();
        // The first delete reaches the server, but its answer is not handled yet, so the second
        // click lands while row 0 is still shown.
        serverHolds(1);
        second.performClick();
        serverHolds(0);
        // Only after both answers are handled may the list be empty. A delete that removed by
        // stale position would leave a row behind or drop the wrong one.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0));
        controller.destroy();
    }

    /** A pull whose reload fails (no server) still ends. */
    @Test
    public void failedRefreshEnds() {
        TestServer.get();
        login();
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        TwinklingRefreshLayout pull = controller.get().twinkRefreshLayout;
        // The server stops only after setup, so the first load succeeds and only the pull's reload
        // fails.
        TestServer.get().stop();
        pull.startRefresh();
        boolean ended = TestServer.waitFor(() -> pull.getChildAt(1).getVisibility() == View.GONE);   // its header
        // The server is restarted before the assertion, so later tests have it even when this one
        // fails.
        TestServer.restart();
        controller.destroy();
        assertTrue(ended);
    }
}
