/*
 * Robolectric tests that drive the transport screens against a MockServer on a fixed local port.
 * Each test builds an activity, then polls with waitFor, which runs the main looper between short
 * sleeps until network replies have reached the views. Server failures are simulated by stopping
 * the server during a test and restarting it on the same port. Helpers reach views by id, dialogs
 * through ShadowDialog, and private fields through ReflectionHelpers.
 */
package com.garrevio.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.Marker;
import com.garrevio.transport.activity.FlowDetailActivity;
import com.garrevio.transport.activity.LineListActivity;
import com.garrevio.transport.activity.PickCoalpitActivity;
import com.garrevio.transport.activity.TransportActivity;
import com.garrevio.transport.adapter.LoadMoreAdapter;
import com.garrevio.transport.network.response.ApiFlowList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsarel.MapProbe;
import com.ralsarel.server.MockServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The transport screens against the local server. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /** RetrofitFactory keeps its first host: every test's server listens on the first one's port. */
    private static int port;
    /**
     * Replaced whenever a test restarts it, so stop() always stops the current one.
     */
    private MockServer server;

    @Before
    public void start() {
        server = MockServer.start(port);
        port = server.port();
        // The server and the property are in place before any activity is built in the test.
        System.setProperty("shop.server", server.url());
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so that no test sees an earlier test's URL before setting its own.
        System.clearProperty("shop.server");
    }

    @Test
    public void mapShowsTheServersLines() throws Exception {
        // setup() drives the activity through create, start and resume.
        TransportActivity activity = Robolectric.buildActivity(TransportActivity.class).setup().get();
        // Page 0 holds the map fragment and the line sheet.
        View map = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rvLine = map.findViewById(R.id.rv_line);
        // Waits until the reply has filled two line rows.
        waitFor(() -> rvLine.getChildCount() == 2);

        List<String> flows = new ArrayList<>();
        // Start-region markers carry a FlowDetail as their object; all others are skipped.
        for (Marker m : MapProbe.markers(map(activity)))
            if (m.getObject() instanceof ApiFlowList.FlowDetail) flows.add(((ApiFlowList.FlowDetail) m.getObject()).getName());
        // Sorted in natural order, so the order in which markers were added does not matter.
        flows.sort(null);
        assertEquals(List.of("准格尔旗", "朔州平鲁"), flows);
        assertEquals("共2个煤矿、3条线路", text(map, R.id.tv_line_count));
        assertEquals("准格尔旗-曹妃甸（2）", text(rvLine.getChildAt(0), R.id.name));

        rvLine.getChildAt(0).performClick();
        // The tapped row should start the line list with id 11 from the server's data.
        Intent lines = shadowOf(activity).getNextStartedActivity();
        assertEquals(LineListActivity.class.getName(), lines.getComponent().getClassName());
        assertEquals(11, lines.getIntExtra("id", 0));
        waitFor(() -> freightShown(activity)); // the freight label
    }

    /** A station marker tapped on the map highlights its line and shows the freight. */
    @Test
    public void stationMarkerShowsFreight() throws Exception {
        TransportActivity activity = Robolectric.buildActivity(TransportActivity.class).setup().get();
        RecyclerView rvFlow = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_flow);
        waitFor(() -> rvFlow.getChildCount() == 2);
        // After the second flow row is tapped, the first marker carrying a FlowListBean is taken
        // as the station.
        rvFlow.getChildAt(1).performClick();
        Marker station = MapProbe.markers(map(activity)).stream()
                .filter(m -> m.getObject() instanceof ApiFlowList.FlowDetail.FlowListBean).findFirst().get();
        // MapProbe.tap delivers a tap on that marker to the map.
        MapProbe.tap(map(activity), station);
        waitFor(() -> freightShown(activity));
    }

    private static AMap map(TransportActivity activity) {
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // The map fragment sits in the page's child fragment manager under R.id.map.
        return ((TextureSupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The freight label (the marker at z-index 6) is on the map. */
    private static boolean freightShown(TransportActivity activity) {
        // Compares the float z-index with 6 exactly, which works because 6 is exactly
        // representable.
        return MapProbe.markers(map(activity)).stream().anyMatch(m -> m.getZIndex() == 6);
    }

    /** Pages of 2 rows; a page that failed is asked for again by the next scroll. */
    @Test
    public void lineListPages() throws Exception {
        // The controller is built before setup, so fields can be changed before onCreate runs.
        ActivityController<LineListActivity> c = Robolectric.buildActivity(LineListActivity.class,
                new Intent().putExtra("id", 1).putExtra("is_coalpit", true));
        // Setting rows to 2 makes each request ask for two items, so a second page exists after
        // the first.
        ReflectionHelpers.setField(c.get(), "rows", 2);
        LineListActivity activity = c.setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        LoadMoreAdapter<?> adapter = (LoadMoreAdapter<?>) rv.getAdapter();
        // Three children: the two rows plus one more view that the adapter adds.
        waitFor(() -> adapter.getItem(1) != null && rv.getChildCount() == 3);
        assertEquals("恒泰一号矿", text(rv.getChildAt(0), R.id.startPointShort));

        // With the server down, the next page request fails.
        server.stop();
        rv.smoothScrollBy(0, 10);
        // isLoadingMore returning to false shows that the failed load has ended and a later scroll
        // may retry.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(activity, "isLoadingMore"));
        // Restarted on the same port, where RetrofitFactory still points.
        server = MockServer.start(port);
        rv.smoothScrollBy(0, 10);
        // Index 2 is the first item of the retried page.
        waitFor(() -> adapter.getItem(2) != null);
        assertEquals("秦皇岛港", ((com.garrevio.transport.bean.LineItemBean) adapter.getItem(2)).getEndShortName());
        assertTrue(!adapter.hasMode());
    }

    /** A server with no flows: the sheet shows none and selects none. */
    @Test
    public void mapWithoutFlows() throws Exception {
        ((JsonObject) ReflectionHelpers.getField(server, "db")).getAsJsonObject("transport").add("startRegions", new JsonArray());
        // The start regions were emptied in the server's db just above, before the activity sends
        // its first request.
        TransportActivity activity = Robolectric.buildActivity(TransportActivity.class).setup().get();
        View map = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // The description becomes visible once the empty reply has been handled.
        waitFor(() -> map.findViewById(R.id.ll_line_description).getVisibility() == View.VISIBLE);
        Thread.sleep(200); // the selection posted after the reply
        ShadowLooper.idleMainLooper();
        assertEquals("0条精品线路，保障交付", text(map, R.id.tv_line_description));
        // With no flows, the count row is hidden.
        assertEquals(View.GONE, map.findViewById(R.id.layout_line_count).getVisibility());
    }

    /** An HTTP error with an empty body (a gateway's 502) is told on the line list. */
    @Test
    public void lineListTellsAnHttpError() throws Exception {
        server.stop();
        // A bare JDK HttpServer takes over the port and answers every path with 502.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        gateway.createContext("/", ex -> {
            // A length of -1 tells HttpServer that the response has no body.
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        gateway.start();
        try {
            Robolectric.buildActivity(LineListActivity.class, new Intent().putExtra("id", 1)).setup();
            // The line list shows the HTTP status line as a toast.
            waitFor(() -> "HTTP 502 Bad Gateway".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            gateway.stop(0);
            // finally restarts MockServer even when the wait fails, so stop() in @After has a
            // server to stop.
            server = MockServer.start(port);
        }
    }

    /** A search started while the next page loads: the list and paging follow the search only. */
    @Test
    public void coalpitSearchWhileAPageLoads() throws Exception {
        ActivityController<PickCoalpitActivity> c = Robolectric.buildActivity(PickCoalpitActivity.class);
        // Two rows per page mean a second page exists after the first.
        ReflectionHelpers.setField(c.get(), "rows", 2);
        PickCoalpitActivity picker = c.setup().get();
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        Thread.sleep(400); // the search box's first (empty) debounced search
        // Two coal pit rows plus one more view.
        waitFor(() -> rv.getChildCount() == 3);
        TextView search = picker.findViewById(R.id.edit_search);
        rv.smoothScrollBy(0, 10); // asks for page 2
        // The page request is still pending when the search starts.
        assertTrue((Boolean) ReflectionHelpers.getField(picker, "isLoadingMore"));
        search.setText("井坪");
        // Sends the search action as the keyboard would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Gives both the search and the pending page time to answer.
        Thread.sleep(500);
        // Only the match remains, so the pending page's rows were not appended.
        waitFor(() -> rv.getChildCount() == 1 && "井坪煤矿".equals(text(rv.getChildAt(0), R.id.name)));
        // The flag is clear once the search has taken over paging.
        assertTrue(!(Boolean) ReflectionHelpers.getField(picker, "isLoadingMore"));
    }

    /** Route detail: a failed freight request leaves no old price; a failed region list is not taken as the next level;
     *  a car request whose reply comes after the user left. */
    @Test
    public void flowDetailFailures() throws Exception {
        // Route detail for start region id 1.
        ActivityController<FlowDetailActivity> c = Robolectric.buildActivity(FlowDetailActivity.class, new Intent().putExtra("id", 1));
        FlowDetailActivity activity = c.setup().get();
        pick(activity.findViewById(R.id.rv_start), "恒泰一号矿");
        pick(activity.findViewById(R.id.rv_end), "曹妃甸港");
        // The freight text leaves "--" once a price for this start and end arrives.
        waitFor(() -> !"--".equals(text(activity.getWindow().getDecorView(), R.id.tv_freight)));
        server.stop();
        // A new end is picked while the server is down, and the freight must return to "--" rather
        // than keep the earlier price.
        pick(activity.findViewById(R.id.rv_end), "秦皇岛港");
        waitFor(() -> "--".equals(text(activity.getWindow().getDecorView(), R.id.tv_freight)));
        server = MockServer.start(port);

        // btn_other opens the region picker dialog.
        activity.findViewById(R.id.btn_other).performClick();
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        pick(regions, "河北省");
        // Three children after the province is picked: its cities.
        waitFor(() -> regions.getChildCount() == 3); // its cities
        server.stop();
        // With the server down, the request for this city's areas fails.
        pick(regions, "唐山市");
        waitFor(() -> regions.getChildCount() == 0); // no city list left to be taken for areas
        server = MockServer.start(port);
        // Closes the picker once the server is back up.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        activity.findViewById(R.id.btn_car).performClick();
        // The car request dialog is a DialogFragment under the empty tag.
        View dialog = dialogView(activity);
        ((TextView) dialog.findViewById(R.id.edit_car)).setText("2");
        ((TextView) dialog.findViewById(R.id.edit_mobile)).setText("13900000002");
        dialog.findViewById(R.id.btn_commit).performClick();
        c.pause().saveInstanceState(new Bundle()).stop(); // the user leaves before the reply
        // The server records the request; its end is the end picked last.
        waitFor(() -> server.feedBacks().contains("秦皇岛港"));
        waitFor(() -> "提交成功，请保持电话畅通".equals(ShadowToast.getTextOfLatestToast()));
        // Back in front, the dialog fragment must be gone, even though the reply came while the
        // activity was stopped.
        c.start().resume();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** "我要用车": the start picked in the coal pit search, the end in the city picker; the server keeps the request. */
    @Test
    public void carRequestPickedAndStored() throws Exception {
        TransportActivity activity = Robolectric.buildActivity(TransportActivity.class).setup().get();
        activity.findViewById(R.id.btn_car).performClick();
        View dialog = dialogView(activity);
        // Tapping the start field opens the coal pit picker by intent.
        dialog.findViewById(R.id.edit_start).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();

        // The picker is built from that intent, so its result can be handed back to the same
        // request.
        PickCoalpitActivity picker = Robolectric.buildActivity(PickCoalpitActivity.class, pick).setup().get();
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        // Four children once the unfiltered list has loaded.
        waitFor(() -> rv.getChildCount() == 4);
        Thread.sleep(400); // the search box's first (empty) debounced search
        ((TextView) picker.findViewById(R.id.edit_search)).setText("井坪");
        // Typing alone searches after the debounce; no search action is sent here.
        waitFor(() -> rv.getChildCount() == 1 && "井坪煤矿".equals(text(rv.getChildAt(0), R.id.name)));
        rv.getChildAt(0).performClick();
        // Tapping a row sets RESULT_OK on the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result is delivered to the calling activity by hand, because Robolectric does not
        // route it between separately built activities.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("井坪煤矿", text(dialog, R.id.edit_start));

        dialog.findViewById(R.id.edit_end).performClick();
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Province, city and area are picked in turn, and the end field joins their names.
        pick(regions, "河北省");
        pick(regions, "唐山市");
        pick(regions, "曹妃甸区");
        assertEquals("河北省唐山市曹妃甸区", text(dialog, R.id.edit_end));

        dialog.findViewById(R.id.btn_commit).performClick();
        // A commit without a car count only shows a toast and sends nothing.
        assertEquals("请输入用车数量", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edit_car)).setText("3");
        ((TextView) dialog.findViewById(R.id.edit_mobile)).setText("13900000001");
        dialog.findViewById(R.id.btn_commit).performClick();
        // The toast confirms that the server took the request.
        waitFor(() -> "提交成功，请保持电话畅通".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog closes after success.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        // Exactly one request is stored, with its fields in this order; the earlier commit without
        // a count sent nothing.
        assertEquals("[{\"concatorMobile\":\"13900000001\",\"startPoint\":\"井坪煤矿\",\"endPoint\":\"河北省唐山市曹妃甸区\",\"useCount\":3}]",
                server.feedBacks());
    }

    private static View dialogView(FragmentActivity activity) {
        // Runs pending main-thread work, so the dialog fragment's transaction has been executed.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
    }

    /** Taps the row showing name once the list holds it (its name view, where the row takes taps there). */
    private static void pick(RecyclerView rv, String name) throws InterruptedException {
        // A one-slot array lets the lambda store the match; if several children match, the last
        // one wins.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (name.equals(text(rv.getChildAt(i), R.id.name))) row[0] = rv.getChildAt(i);
            return row[0] != null;
        });
        // callOnClick returns false when the name view has no listener, and the row then gets the
        // click instead.
        if (!row[0].findViewById(R.id.name).callOnClick()) row[0].performClick();
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, so a condition gets about 5 seconds; the loop ends as soon
        // as it holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle runs anything posted since the final check, before the condition is
        // asserted.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
