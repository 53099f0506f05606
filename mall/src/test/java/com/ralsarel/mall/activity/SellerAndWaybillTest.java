/*
 * Covers the seller accepting an order, the colliery picker's pull, waybill lists and tab titles,
 * trajectories, an accepted price change and the data overview, all against the test server.
 * detail fetches an order with the stored token and maps its data.order to BeanOrderDetail, so
 * tests can hand real orders to screens as intent extras and check the status after each action;
 * OrderTest reuses detail and start. start builds a screen through setup, and pickFirst plays the
 * user on a screen started for a result. The waybill tests open the data survey of order o4 or o5
 * and follow its intents into WaybillActivity.
 */
package com.ralsarel.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.ServerTest;
import com.ralsarel.mall.bean.BeanOrderDetail;
import com.ralsarel.mall.bean.BeanOrderList;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.util.DialogUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellerAndWaybillTest extends ServerTest {

    /** The order as the detail call (with the logged-in token) returns it. */
    static BeanOrderDetail detail(String id) {
        String body = ApiManager.doRequest("detailOrder", true, 1, "{\"id\":\"" + id + "\"}").toBlocking().first();
        // Only data.order is mapped; the other fields of data are ignored.
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        return new Gson().fromJson(data.get("order"), BeanOrderDetail.class);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity asked for, taps the first row's view rowId, hands the result back. */
    private static void pickFirst(Activity host, Class<? extends Activity> picker, int rowId) throws Exception {
        // Takes the request off the host's queue, so the host must have just started a screen for
        // a result, and each pickFirst consumes one such request.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Activity pick = start(picker, request.intent);
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        // The row's click is expected to set the picker's result; receiveResult then delivers that
        // code and intent to the host's onActivityResult under the original request.
        list.getChildAt(0).findViewById(rowId).performClick();
        shadowOf(host).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void sellerAcceptsOrderWithCarrierAndQualityRule() throws Exception {
        login("13800000002", "123456");
        CheckOrderActivity check = start(CheckOrderActivity.class,
                new Intent().putExtra("INTENTTAG", detail("o1")));
        check.findViewById(R.id.rl_coal_quality).performClick();
        pickFirst(check, CoalQualityActivity.class, R.id.ll_coal);
        check.findViewById(R.id.rl_company).performClick();
        pickFirst(check, ChooseLogisticsCompanyActivity.class, R.id.ll_company);
        assertEquals("内蒙古通达物流有限公司", ((TextView) check.findViewById(R.id.txt_company)).getText().toString());

        check.findViewById(R.id.btn_ok).performClick();
        waitFor(check::isFinishing);
        // Once accepted, the order reads status 30.
        assertEquals(30, detail("o1").getStatus());

        // accepted already: the server refuses a second accept, and the screen says so and stays
        CheckOrderActivity again = start(CheckOrderActivity.class, new Intent().putExtra("INTENTTAG", detail("o1")));
        again.findViewById(R.id.rl_company).performClick();
        pickFirst(again, ChooseLogisticsCompanyActivity.class, R.id.ll_company);
        again.findViewById(R.id.btn_ok).performClick();
        // The refusal arrives as a toast, and the screen must stay open after it.
        waitFor(() -> "订单当前状态不能确认".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** A pull on the colliery choice ends when its request does. */
    @Test
    public void collieryChoicePullEnds() {
        login("13800000002", "123456");
        ChooseCoalActivity choose = start(ChooseCoalActivity.class, new Intent());
        choose.twinkRefreshLayout.startRefresh();
        waitFor(() -> choose.twinkRefreshLayout.getChildAt(1).getVisibility() == View.GONE);   // its header
    }

    private static WaybillActivity openWaybills(int row) {
        login("13800000001", "123456");
        // Each row of o4's survey opens WaybillActivity on the state it names, as the on-way and
        // signed tests show.
        DataSurveyActivity survey = start(DataSurveyActivity.class, new Intent().putExtra("INTENTTAG", detail("o4")));
        survey.findViewById(row).performClick();
        return start(WaybillActivity.class, shadowOf(survey).getNextStartedActivity());
    }

    private static RecyclerView shownList(WaybillActivity waybills) throws Exception {
        ViewPager pager = waybills.findViewById(R.id.noScrollViewPager);
        View page = waybills.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("invoice_state") == (pager.getCurrentItem() + 1) * 10)
                .findFirst().get().getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits until the shown page has bound at least one row.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static String plate(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.txt_carNumber)).getText().toString();
    }

    @Test
    public void waybillsListByState() throws Exception {
        WaybillActivity onWay = openWaybills(R.id.rl_onWay);
        RecyclerView list = shownList(onWay);
        // On order o4 one truck is on the way and one is signed, each with its own plate.
        assertEquals(1, list.getChildCount());
        assertEquals("蒙K·8A321", plate(list, 0));

        WaybillActivity signed = openWaybills(R.id.rl_hasSign);
        list = shownList(signed);
        assertEquals(1, list.getChildCount());
        assertEquals("蒙K·2D115", plate(list, 0));
    }

    @Test
    public void trajectoryShowsItsPoints() throws Exception {
        RecyclerView list = shownList(openWaybills(R.id.rl_onWay));
        list.getChildAt(0).findViewById(R.id.rl_trajectory).performClick();
        // The row's context is the waybill screen, the activity that started the trajectory.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        TrajectoryActivity trajectory = start(TrajectoryActivity.class, intent);
        // Seven points load, and the first and last differ in latitude, so the track is more than
        // one spot.
        assertEquals(7, trajectory.latLngList.size());
        assertTrue(trajectory.latLngList.get(0).latitude != trajectory.latLngList.get(6).latitude);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerAcceptsPendingPriceChangeInDelivery() {
        login("13800000001", "123456");
        // the order as the order list's row hands it to the detail screen
        BeanOrderList row = new Gson().fromJson(new Gson().toJson(detail("o4")), BeanOrderList.class);
        OrderInfoActivity info = start(OrderInfoActivity.class, new Intent().putExtra("INTENTTAG", row));
        waitFor(() -> text(info, R.id.txt_goods_price).equals("570.00元/吨"));
        click(info, R.id.txt_meijia);
        RecyclerView changes = DialogUtils.getInstance().dialog.findViewById(R.id.recyclerView);
        waitFor(() -> changes.getChildCount() == 2);
        // Accepts the change in the second row of the dialog's two.
        click(changes.getChildAt(1).findViewById(R.id.btn_accept));
        waitFor(() -> "已接受".equals(((TextView) changes.getChildAt(1).findViewById(R.id.btn_accept)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the page reloads 500 ms after
        waitFor(() -> text(info, R.id.txt_goods_price).equals("562.00元/吨"));
        // After the acceptance the price moves from 570 to 562 on both the screen and the server,
        // and the order reads status 50.
        assertEquals(562, detail("o4").getGoodsPrice(), 0);
        assertEquals(50, detail("o4").getStatus());
    }

    @Test
    public void waybillTabsCountWaybills() {
        login("13800000001", "123456");
        DataSurveyActivity survey = start(DataSurveyActivity.class, new Intent().putExtra("INTENTTAG", detail("o5")));
        // Tab titles show each state's quantity with two decimals; on o5 only the signed tab has
        // any, matching the survey's 2.00.
        assertEquals("2.00", text(survey, R.id.txt_has_sign));
        survey.findViewById(R.id.rl_hasSign).performClick();
        WaybillActivity waybills = start(WaybillActivity.class, shadowOf(survey).getNextStartedActivity());
        SmartTabLayout tabs = waybills.findViewById(R.id.smart_tab);
        String[] titles = {"在途(0.00)", "待签收(0.00)", "已签收(2.00)"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i)).getText().toString());
        }
    }

    @Test
    public void dataOverviewFreezesTheTrucksNotYetSigned() {
        login("13800000001", "123456");
        DataSurveyActivity survey = start(DataSurveyActivity.class, new Intent().putExtra("INTENTTAG", detail("o4")));
        // one truck, one settlement: two trucks unsigned, 33.5 t + 34.2 t at 829.42 yuan/t
        assertEquals("56151.73", text(survey, R.id.txt_has_ice));
    }
}
