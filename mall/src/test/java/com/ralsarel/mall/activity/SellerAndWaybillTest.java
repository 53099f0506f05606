package com.ralsarel.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsarel.mall.R;
import com.ralsarel.mall.ServerTest;
import com.ralsarel.mall.bean.BeanOrderDetail;
import com.ralsarel.mall.config.ApiManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellerAndWaybillTest extends ServerTest {

    /** The order as the detail call (with the logged-in token) returns it. */
    static BeanOrderDetail detail(String id) {
        String body = ApiManager.doRequest("detailOrder", true, 1, "{\"id\":\"" + id + "\"}").toBlocking().first();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        return new Gson().fromJson(data.get("order"), BeanOrderDetail.class);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity asked for, taps the first row's view rowId, hands the result back. */
    private static void pickFirst(Activity host, Class<? extends Activity> picker, int rowId) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Activity pick = start(picker, request.intent);
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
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
        assertEquals(30, detail("o1").getStatus());
    }

    private static WaybillActivity openWaybills(int row) {
        login("13800000001", "123456");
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
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        TrajectoryActivity trajectory = start(TrajectoryActivity.class, intent);
        assertEquals(7, trajectory.latLngList.size());
        assertTrue(trajectory.latLngList.get(0).latitude != trajectory.latLngList.get(6).latitude);
    }
}
