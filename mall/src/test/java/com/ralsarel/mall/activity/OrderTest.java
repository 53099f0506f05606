/*
 * Walks orders through the app's screens against the test server: placing one from a goods detail
 * and finding it in the orders tab, paying with a pay password, cancelling with reasons, and
 * pulling lists and details after direct ApiManager calls changed the server's state. openOrder
 * builds a main screen, opens the orders tab, finds a row by its order number on the page with
 * flag type 0, and starts the detail screen from the row's intent. Each main screen built here is
 * destroyed when its test ends, inline in the first test and through the ordersTab field and
 * destroyMain for the rest. detail and start come from SellerAndWaybillTest.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.ServerTest;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.fragment.OrderStateFragment;
import com.ralsarel.mall.util.DialogUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.ralsarel.mall.activity.SellerAndWaybillTest.detail;
import static com.ralsarel.mall.activity.SellerAndWaybillTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ServerTest {

    /**
     * Returns the view rather than its text, so callers can both read and click it; id must name a
     * TextView.
     */
    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** The first page of an order list once it has rows. */
    private static RecyclerView rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // getChildCount counts only rows that are laid out, so a count above zero means the page
        // has loaded and bound at least one row.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void orderCreatedFromGoodsDetailAppearsInOrdersTab() throws Exception {
        login("13800000001", "123456");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        GoodsInfoActivity goods = start(GoodsInfoActivity.class,
                new Intent().putExtra("INTENTTAG", "g1").putExtra("INTENTVALUE", "568.00"));
        // Waits for the goods bean to load and for adressPostition to be 0 before the place-order
        // button is tapped.
        waitFor(() -> goods.beanGoodsInfo != null && goods.adressPostition == 0);
        click(goods, R.id.btn_placeOrder);
        CommitOrderActivity commit = start(CommitOrderActivity.class, shadowOf(goods).getNextStartedActivity());
        type(commit, R.id.edit_count, "100");
        type(commit, R.id.edit_trans_price, "200");
        // A total other than 0.00 shows that the count of 100 and the transport price of 200 have
        // reached the form's calculation.
        waitFor(() -> !text(commit.getWindow().getDecorView(), R.id.txt_total_money).getText().toString().equals("0.00"));
        click(commit, R.id.txt_start_time);
        // onDateSet is called directly on the picker that the click showed, found by its fragment
        // tag; the month argument is zero-based, so month 1 appears as 02 in the asserted end
        // date.
        commit.onDateSet((DatePickerDialog) commit.getFragmentManager().findFragmentByTag("tvValidateTimeStart"), 2030, 0, 1);
        click(commit, R.id.txt_end_time);
        commit.onDateSet((DatePickerDialog) commit.getFragmentManager().findFragmentByTag("endtime"), 2030, 1, 1);
        assertEquals("2030-02-01", text(commit.getWindow().getDecorView(), R.id.txt_end_time).getText().toString());
        click(commit, R.id.btn_commit);
        // DialogUtils holds the current dialog in one shared field, so it is fetched again after
        // each opening instead of being reused.
        View agreement = DialogUtils.getInstance().dialog.getWindow().getDecorView();
        ((CheckBox) agreement.findViewById(R.id.check_agreement)).setChecked(true);
        click(agreement.findViewById(R.id.img_close));
        // opened again, its box unticked: the button asks for consent and orders nothing
        click(commit, R.id.btn_commit);
        agreement = DialogUtils.getInstance().dialog.getWindow().getDecorView();
        // Agreeing without the tick only shows a toast asking for consent first.
        click(agreement.findViewById(R.id.btn_agreement));
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) agreement.findViewById(R.id.check_agreement)).setChecked(true);
        // With the box ticked the order is placed and the form finishes; its next started intent
        // leads to the success screen.
        click(agreement.findViewById(R.id.btn_agreement));
        waitFor(commit::isFinishing);

        CommitSuccessActivity success = start(CommitSuccessActivity.class, shadowOf(commit).getNextStartedActivity());
        // This order number is what the orders tab must show in its first row.
        String sn = text(success.getWindow().getDecorView(), R.id.txt_order_number).getText().toString();
        click(success, R.id.btn_seeOrder);
        // Main is single-task: the system hands "查看订单" to the open Main, which shows the orders tab
        Intent seeOrder = shadowOf(success).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(seeOrder.getComponent(), 0).launchMode);
        mainScreen.newIntent(seeOrder);
        assertTrue(main.findViewById(R.id.orderLayout).isShown());
        Fragment firstTab = main.getSupportFragmentManager().findFragmentByTag("OrderFrg").getChildFragmentManager()
                .getFragments().stream().filter(f -> f.getArguments().getInt(OrderStateFragment.FLAG_TYPE) == 0).findFirst().get();
        // The new order is expected as the first row of the page with flag type 0.
        assertEquals(sn, text(rows(firstTab).getChildAt(0), R.id.txt_sn).getText().toString());
        mainScreen.pause().stop().destroy();   // leaves EventBus, so later tests' events don't reach it
    }

    @Test
    public void successScreenWithoutAnOrderHasNoNumberToCall() {
        // An empty intent gives the success screen no order, so the call button has no phone
        // number and only shows a toast.
        CommitSuccessActivity success = start(CommitSuccessActivity.class, new Intent());
        click(success, R.id.btn_call);
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
    }

    /** The main screen openOrder opens an order from; destroyed after the test (it leaves EventBus). */
    private ActivityController<MainActivity> ordersTab;

    @After
    public void destroyMain() {
        // ordersTab is null when a test built no main screen, so only screens that were built are
        // torn down.
        if (ordersTab != null) ordersTab.pause().stop().destroy();
    }

    /** Opens an order from the first page of the orders tab, the way a row tap does. */
    private OrderInfoActivity openOrder(String sn) {
        ordersTab = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ordersTab.get();
        click(main, R.id.tab3);
        RecyclerView rows = rows(main.getSupportFragmentManager().findFragmentByTag("OrderFrg").getChildFragmentManager()
                .getFragments().stream().filter(f -> f.getArguments().getInt(OrderStateFragment.FLAG_TYPE) == 0).findFirst().get());
        // Rows are bound only when on screen, so each adapter position is scrolled to and the main
        // looper idled before findViewHolderForAdapterPosition can return its holder.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (sn.equals(text(row, R.id.txt_sn).getText().toString())) {
                // Clicking the matched row starts the detail screen; the loop stops at the first
                // match.
                click(row);
                break;
            }
        }
        OrderInfoActivity info = start(OrderInfoActivity.class, shadowOf(main).getNextStartedActivity());
        // Returns only once the detail screen shows sn as its order number.
        waitFor(() -> sn.equals(text(info.getWindow().getDecorView(), R.id.txt_order_number).getText().toString()));
        return info;
    }

    @Test
    public void payWithWrongThenRightPayPassword() {
        login("13800000001", "123456");
        OrderInfoActivity info = openOrder("DD20240615003");
        click(info, R.id.txt_pay);
        // keypad enters the six digits on the pay-password popup's own content view.
        keypad(info.payPwdPop.getContentView(), "111111");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(!info.isFinishing());
        // A wrong password leaves the order at status 30 and the screen open; the right one later
        // moves it to 40 and closes the screen.
        assertEquals(30, detail("o3").getStatus());

        click(info, R.id.txt_pay);
        keypad(info.payPwdPop.getContentView(), "123456");
        waitFor(info::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(40, detail("o3").getStatus());
    }

    private static Fragment firstPage(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("OrderFrg").getChildFragmentManager()
                .getFragments().stream().filter(f -> f.getArguments().getInt(OrderStateFragment.FLAG_TYPE) == 0).findFirst().get();
    }

    private static void cancel(String id) {
        // The id is pasted into the JSON text, so it must not contain a quote; the call blocks
        // until the server answers.
        ApiManager.doRequest("applyCancelOrder", true, 1, "{\"id\":\"" + id + "\",\"reason\":\"不需要了\"}").toBlocking().first();
    }

    @Test
    public void pullEmptiesTheTabWhoseOrdersWereCancelledElsewhere() {
        login("13800000001", "123456");
        ordersTab = Robolectric.buildActivity(MainActivity.class).setup();
        click(ordersTab.get(), R.id.tab3);
        Fragment page = firstPage(ordersTab.get());
        RecyclerView list = rows(page);
        // The orders are cancelled on the server only, so the shown list stays as it was until the
        // pull.
        cancel("o1");
        cancel("o2");
        cancel("o3");
        ((TwinklingRefreshLayout) page.getView().findViewById(R.id.twinkRefreshLayout)).startRefresh();
        // The list was captured before the cancels, so a child count of zero after the pull shows
        // the refresh replaced the rows rather than keeping the old ones.
        waitFor(() -> list.getChildCount() == 0);
    }

    /** Paid elsewhere, then pulled: the page offers a paid order's actions; its agreement names the coal type it shows. */
    @Test
    public void pulledDetailShowsTheNewStatesActions() {
        login("13800000001", "123456");
        OrderInfoActivity info = openOrder("DD20240615003");
        assertEquals("炼焦煤", text(info.getWindow().getDecorView(), R.id.txt_goodType).getText().toString());
        click(info, R.id.txt_watch_agreement);
        // The agreement link carries the goods type shown on the page as its gt parameter.
        assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("INTENTVALUE").contains("&gt=炼焦煤&"));
        assertEquals(View.VISIBLE, info.txt_pay.getVisibility());
        // Paying through the API changes only the server; the screen keeps its pay button until it
        // is pulled.
        ApiManager.doRequest("payOrder", true, 1, "{\"id\":\"o3\",\"payPassword\":\"123456\"}").toBlocking().first();
        info.twinkRefreshLayout.startRefresh();
        // rl_gaikuang turning visible marks the end of the reload.
        waitFor(() -> info.rl_gaikuang.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.txt_pay.getVisibility());
        assertEquals(View.VISIBLE, info.txt_cancel.getVisibility());
    }

    @Test
    public void cancelWithReasons() throws Exception {
        login("13800000001", "123456");
        OrderInfoActivity info = openOrder("DD20240618002");
        click(info, R.id.txt_cancel);
        RecyclerView reasons = DialogUtils.getInstance().dialog.findViewById(R.id.recyclerView);
        // Waits for at least three reason rows, so that rows 0 and 2 exist.
        waitFor(() -> reasons.getChildCount() > 2);
        ((CheckBox) reasons.getChildAt(0).findViewById(R.id.checkbox_reason)).setChecked(true);
        ((CheckBox) reasons.getChildAt(2).findViewById(R.id.checkbox_reason)).setChecked(true);
        click(DialogUtils.getInstance().dialog.findViewById(R.id.btn_commit));
        waitFor(info::isFinishing);
        JSONObject order = new JSONObject(ApiManager.doRequest("detailOrder", true, 1, "{\"id\":\"o2\"}").toBlocking().first())
                .getJSONObject("data").getJSONObject("order");
        assertEquals(70, order.getInt("status"));
        // The two ticked reasons are joined with a comma in row order, and the order moves to
        // status 70.
        assertEquals("不需要了,物流太慢", order.getString("cancelReason"));
    }
}
