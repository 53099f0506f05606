/*
 * Covers the address form, the map picker, the address choice and the order form's address sheet,
 * all against the local test server. `setUp` logs in through the API, grants fine location and
 * simulates a GPS fix, so pickers and the home tab resolve a city and nearby places. Screens
 * opened through `locatedPicker` or `open` are recorded in `opened` and destroyed in `tearDown`. A
 * picker's result is handed to the form by `receiveResult` rather than by running the picker
 * twice. Stored state is read back through `addresses()` and compared with what the screens
 * showed.
 */
package com.ralsarel.mall.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsarel.mall.R;
import com.ralsarel.mall.TestServer;
import com.ralsarel.mall.bean.AddressPoint;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.LoginResult;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.util.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address book jobs: pick a place on the map, search places, add, edit, field checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        TestServer.get();
        Map<String, String> form = new HashMap<>();
        form.put("loginName", "13800000001");
        form.put("password", "123456");
        // The login blocks until the server answers, so the user and token are in `App` before any
        // screen is built.
        LoginResult login = new Gson().fromJson(data(ApiManager.doRequest("login", false, 1, form)), LoginResult.class);
        App.setUserBean(login.getUser());
        App.setToken(login.getToken());
        // the device stands in 康巴什 (Ordos), next to the district government in the place table
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before the fix is simulated, so location listeners in later
        // screens can receive it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.6086);
        fix.setLongitude(109.7815);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Blocks for the first emission of `call`, parses the body and returns its `data` object.
     * Every response used in these tests is read through this.
     */
    private static JsonObject data(rx.Observable<String> call) {
        return JsonParser.parseString(call.toBlocking().first()).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Lists every address of the logged-in user, with empty `companyId` and `info` filters.
     */
    private static JsonArray addresses() {
        Map<String, String> form = new HashMap<>();
        form.put("companyId", "");
        form.put("info", "");
        return data(ApiManager.doRequest("listAddress", true, 1, form)).getAsJsonArray("list");
    }

    /** Screens stay registered on EventBus until destroyed: each test closes its pickers. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs after each test, and after a failed one too, so no picker is left registered for
        // the next test.
        for (ActivityController<?> screen : opened) screen.destroy();
    }

    /**
     * Builds the map picker and waits until its result list has rows. The rows come only after the
     * simulated fix has been turned into nearby places.
     */
    private ChooseDetailAddressActivity locatedPicker() {
        ActivityController<ChooseDetailAddressActivity> controller = Robolectric.buildActivity(ChooseDetailAddressActivity.class).setup();
        opened.add(controller);
        ChooseDetailAddressActivity picker = controller.get();
        ListView list = picker.findViewById(R.id.lv_search_result);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() > 0));
        return picker;
    }

    /**
     * Asks the adapter for a new row view with a null convertView, so any position can be read
     * even if the ListView never laid it out.
     */
    private static String rowName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void pickedPointIsSavedAsNewAddress() {
        ChooseDetailAddressActivity picker = locatedPicker();
        assertEquals("鄂尔多斯市", ((TextView) picker.findViewById(R.id.tv_city_name)).getText().toString());
        ListView list = picker.findViewById(R.id.lv_search_result);
        // row 0 is the located point, named after the nearest place; then the places within 5 km
        assertEquals("内蒙古自治区鄂尔多斯市康巴什区康巴什大街1号康巴什区政府", rowName(list, 0));
        assertEquals("鄂尔多斯大剧院", rowName(list, 2));
        // Position and id are both 2: the nearby place checked just above is selected.
        list.performItemClick(null, 2, 2);
        picker.findViewById(R.id.tv_confirm).performClick();
        // Confirm finishes the picker with `RESULT_CODE` and an intent carrying the chosen place,
        // which is captured here to be fed to the form.
        assertEquals(ChooseDetailAddressActivity.RESULT_CODE, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();

        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        form.findViewById(R.id.tv_location_des).performClick();
        // The form starts the picker for a result. The test skips running it again and delivers
        // the earlier result through `receiveResult`, which runs the form's `onActivityResult`.
        Intent opened = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ChooseDetailAddressActivity.class.getName(), opened.getComponent().getClassName());
        shadowOf(form).receiveResult(opened, ChooseDetailAddressActivity.RESULT_CODE, picked);
        ((EditText) form.findViewById(R.id.et_address_detail_name)).setText("大剧院卸货点");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("李强");
        ((EditText) form.findViewById(R.id.et_contact_tel)).setText("13900000009");
        form.findViewById(R.id.tv_save).performClick();
        // The form finishes only after a successful save, so `isFinishing` marks that the save
        // reached the server.
        assertTrue(TestServer.waitFor(form::isFinishing));

        // The new record is found by its remark, since ids are assigned by the server. If nothing
        // matches, `saved` stays null and the next line throws.
        JsonObject saved = null;
        for (int i = 0; i < addresses().size(); i++) {
            JsonObject a = addresses().get(i).getAsJsonObject();
            if ("大剧院卸货点".equals(a.get("remark").getAsString())) saved = a;
        }
        assertEquals("鄂尔多斯大剧院", saved.get("address").getAsString());
        assertEquals("李强", saved.get("contact").getAsString());
        // The coordinates come from the chosen place, not the device fix, and are compared within
        // 1e-6.
        assertEquals(39.6040, saved.get("lat").getAsDouble(), 1e-6);
        assertEquals(109.7860, saved.get("lng").getAsDouble(), 1e-6);
        assertEquals("150603", saved.get("area").getAsString());
    }

    @Test
    public void keywordSearchListsMatchingPlacesOfTheCity() {
        ChooseDetailAddressActivity picker = locatedPicker();
        // Tapping the search bar opens the keyword panel. The wait's result is not asserted, and
        // the next line fails if the field never appears.
        picker.findViewById(R.id.rl_search_bar).performClick();
        TestServer.waitFor(() -> picker.findViewById(R.id.et_key_words) != null);
        ((EditText) picker.findViewById(R.id.et_key_words)).setText("煤");
        ListView results = picker.findViewById(R.id.listView);
        assertTrue(TestServer.waitFor(() -> results.getAdapter().getCount() > 0));
        // the places of 鄂尔多斯市 whose name or street holds the keyword, in table order
        assertEquals(4, results.getAdapter().getCount());
        TextView first = results.getAdapter().getView(0, null, results).findViewById(R.id.tv_words);
        assertEquals("鄂尔多斯煤炭交易中心", first.getText().toString());
        // fewer than a page (12): the last page, so the panel turns white and paging stops
        assertEquals(Color.WHITE, ((ColorDrawable) picker.findViewById(R.id.rl_root).getBackground()).getColor());

        // choosing the first result moves the map there: the list below is rebuilt around it
        results.performItemClick(null, 0, 0);
        ListView list = picker.findViewById(R.id.lv_search_result);
        // Row 0 of the picker's own list is the point the map moved to, so its name ends with the
        // chosen place.
        assertTrue(TestServer.waitFor(() -> rowName(list, 0).endsWith("鄂尔多斯煤炭交易中心")));
    }

    /** Clearing the field ends the pull it starts; another character empties the shown results until its own arrive. */
    @Test
    public void retypedKeywordsResetTheResults() {
        ChooseDetailAddressActivity picker = locatedPicker();
        picker.findViewById(R.id.rl_search_bar).performClick();
        TestServer.waitFor(() -> picker.findViewById(R.id.et_key_words) != null);
        EditText words = picker.findViewById(R.id.et_key_words);
        ViewGroup pull = picker.findViewById(R.id.twinkRefreshLayout);
        words.setText("");
        // This is checked at once, with no wait: the pull must be ended during `setText` itself.
        assertEquals(View.GONE, pull.getChildAt(1).getVisibility());   // its header

        words.setText("煤");
        ListView results = picker.findViewById(R.id.listView);
        assertTrue(TestServer.waitFor(() -> results.getCount() > 0));
        words.setText("煤炭");
        // Read straight after the new character, before any answer is handled: the old results are
        // already cleared.
        assertEquals(0, results.getCount());
        assertTrue(TestServer.waitFor(() -> results.getCount() > 0));
    }

    @Test
    public void editChangesTheStoredAddress() {
        // The first stored address is passed as the `INTENTTAG` extra, which puts the form in edit
        // mode with its fields filled.
        BeanAddress stored = new Gson().fromJson(addresses().get(0), BeanAddress.class);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("INTENTTAG", stored)).setup().get();
        EditText contact = form.findViewById(R.id.et_contact_name);
        assertEquals(stored.getContact(), contact.getText().toString());
        contact.setText("王磊");
        form.findViewById(R.id.tv_save).performClick();
        assertTrue(TestServer.waitFor(form::isFinishing));
        JsonObject after = addresses().get(0).getAsJsonObject();
        // The unchanged id shows the record was updated in place, not saved as a new one.
        assertEquals(stored.getId(), after.get("id").getAsString());
        assertEquals("王磊", after.get("contact").getAsString());
        assertEquals(stored.getAddress(), after.get("address").getAsString());
    }

    @Test
    public void missingContactOrBadPhoneIsRefused() {
        // The server count is taken first, so the end of the test can show that neither refused
        // save stored anything.
        int before = addresses().size();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_address_detail_name)).setText("新仓库");
        form.findViewById(R.id.tv_save).performClick();
        // With only the detail name filled, the contact check fails first.
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("李强");
        ((EditText) form.findViewById(R.id.et_contact_tel)).setText("1390000");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, addresses().size());
    }

    /**
     * Builds and sets up `type` with the given intent and records the controller, so `tearDown`
     * destroys it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The home tab's location label opens the address choice with the located address. */
    @Test
    public void homeLocationOpensTheAddressChoice() {
        MainActivity main = open(MainActivity.class, null);
        // The home fragment is found by its tag `homeFrg`, and its location label is polled until
        // the simulated fix is shown as the city.
        TextView label = main.getSupportFragmentManager().findFragmentByTag("homeFrg").getView().findViewById(R.id.txt_location);
        assertTrue(TestServer.waitFor(() -> label.getText().toString().contains("鄂尔多斯市")));
        label.performClick();
        // The intent main started is replayed to build the address choice, so that screen gets
        // exactly the extras main passed.
        ChooseLocationActivity choose = open(ChooseLocationActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(label.getText().toString(), ((TextView) choose.findViewById(R.id.txt_location)).getText().toString());
    }

    /** With no fix and no cached addresses, the address choice shows the saved addresses the server sends after its first frame. */
    @Test
    public void addressChoiceShowsTheSavedAddressesWithoutAFix() {
        // With no permission and an empty `App.listAddress`, only the server's answer can fill the
        // list.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        App.listAddress.clear();
        ChooseLocationActivity choose;
        synchronized (TestServer.get()) {   // the server counts each request under its lock: it answers once the screen is drawn
            choose = open(ChooseLocationActivity.class, new Intent().putExtra("INTENTTAG", "康巴什区"));
        }
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // More than one child means at least one address arrived after the first row, and child 1
        // is expected to show the first saved address.
        assertTrue(TestServer.waitFor(() -> list.getChildCount() > 1));
        String first = addresses().get(0).getAsJsonObject().get("address").getAsString();
        assertEquals(first, ((TextView) list.getChildAt(1).findViewById(R.id.txt_address)).getText().toString());
    }

    /** "新增地址" in the order form's address sheet opens the address book; back from it, the sheet offers the new address. */
    @Test
    public void addressAddedFromTheOrderFormsSheetIsOfferedThere() {
        // The goods screen gets a goods id and a price as extras. The wait covers both the loaded
        // goods and the selected address index 0.
        GoodsInfoActivity goods = open(GoodsInfoActivity.class, new Intent().putExtra("INTENTTAG", "g1").putExtra("INTENTVALUE", "568.00"));
        assertTrue(TestServer.waitFor(() -> goods.beanGoodsInfo != null && goods.adressPostition == 0));
        goods.findViewById(R.id.btn_placeOrder).performClick();
        CommitOrderActivity form = open(CommitOrderActivity.class, shadowOf(goods).getNextStartedActivity());
        // Runs the order form's pending main-thread work before its address sheet is opened.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.txt_receive_address).performClick();
        RecyclerView sheet = DialogUtils.getInstance().dialog.findViewById(R.id.recyclerView);
        // The sheet's row count before the new address is the baseline for the final check.
        int before = sheet.getAdapter().getItemCount();
        DialogUtils.getInstance().dialog.findViewById(R.id.dialog_check).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();

        Map<String, String> added = new HashMap<>();   // added meanwhile (the form's own path is tested above)
        for (String[] kv : new String[][]{{"address", "岚山港区疏港路9号"}, {"contact", "李强"}, {"mobile", "13900000009"}, {"remark", "临时堆场"}})
            added.put(kv[0], kv[1]);
        // The address is saved before the book opens, so the book's first load already lists
        // `before + 1` rows.
        ApiManager.doRequest("saveAddress", true, 1, added).toBlocking().first();
        AddressListActivity book = open(AddressListActivity.class, request.intent);
        RecyclerView list = book.findViewById(R.id.recyclerView);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        book.onBackPressed();
        // The book's result code and intent are relayed to the form, whose `onActivityResult`
        // refreshes the open sheet.
        shadowOf(form).receiveResult(request.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals(before + 1, sheet.getAdapter().getItemCount());
    }
}
