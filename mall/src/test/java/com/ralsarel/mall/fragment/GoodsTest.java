/*
 * Checks the goods screens against the test server without ServerTest: setUp starts TestServer,
 * login signs in through the API and stores the token and user in App, and tearDown clears them so
 * no account carries into the next test. Each test waits with TestServer.waitFor and asserts its
 * result true where a change must come and false where none may. Where it can, a test takes its
 * expected values from the same API the screens call, rather than from fixed numbers. The tests
 * read fragment and activity fields directly, such as list, choicePop and recommendGoods.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsarel.MapProbe;
import com.ralsarel.mall.R;
import com.ralsarel.mall.TestServer;
import com.ralsarel.mall.activity.CommitOrderActivity;
import com.ralsarel.mall.activity.GoodControlActivity;
import com.ralsarel.mall.activity.GoodsInfoActivity;
import com.ralsarel.mall.activity.MainActivity;
import com.ralsarel.mall.activity.MapGoodsActivity;
import com.ralsarel.mall.activity.SearchActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.bean.BeanGoodControl;
import com.ralsarel.mall.bean.BeanGoodsInfo;
import com.ralsarel.mall.bean.BeanMallGoods;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods: home page, mall list with sort and filter, search, goods detail, my goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        // Clears the token and user set by login, so every test starts signed out.
        App.clearUserInfo();
    }

    private static void login(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("loginName", name);
        map.put("password", "123456");
        // Sends the given name with the test password; the data of the answer is mapped to
        // LoginResult.
        JsonObject body = JsonParser.parseString(ApiManager.doRequest("login", false, 1, map).toBlocking().first()).getAsJsonObject();
        LoginResult result = new Gson().fromJson(body.get("data"), LoginResult.class);
        App.setToken(result.getToken());
        App.setUserBean(result.getUser());
    }

    /**
     * Keeps the list order, so the same goods in another order compare unequal.
     */
    private static List<String> ids(List<BeanMallGoods> list) {
        List<String> out = new ArrayList<>();
        for (BeanMallGoods g : list) out.add(g.getGoodsId());
        return out;
    }

    @Test
    public void homeShowsTheServersGoods() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("homeFrg");
        // Both the goods and the colliery lists must arrive before the adapter count is checked.
        assertTrue(TestServer.waitFor(() -> !home.recommendGoods.isEmpty() && !home.recommendColliery.isEmpty()));
        JsonObject page = JsonParser.parseString(ApiManager.doRequest("homePageData", false, 1, new HashMap<>()).toBlocking().first())
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(page.getAsJsonArray("recommendGoods").get(0).getAsJsonObject().get("goodsName").getAsString(),
                home.recommendGoods.get(0).getGoodsName());
        // banner row, two goods rows, one row per colliery; the server's banners replace the local one
        assertEquals(3 + home.recommendColliery.size(), home.homeFragAdapter.getItemCount());
        // banner is one comma-separated string; three names joined by commas split into three
        // banners, and listBanner must hold exactly that many.
        assertEquals(page.get("banner").getAsString().split(",").length, home.listBanner.size());
    }

    @Test
    public void sortAndFilterChangeTheMallList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        // Idling the main looper runs the fragment work for the mall tab before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mall = main.getSupportFragmentManager().findFragmentByTag("MallFrg");
        GoodsListFragment list = (GoodsListFragment) mall.getChildFragmentManager().getFragments().get(0);
        // More than two goods are needed so that sorting can reorder them visibly.
        assertTrue(TestServer.waitFor(() -> list.list.size() > 2));
        int all = list.list.size();

        list.check_price.performClick(); // ascending
        // The first price must be strictly below the last, so the goods cannot all share one price
        // and the ascending order is observable.
        assertTrue(TestServer.waitFor(() -> list.list.size() == all && list.list.get(0).getPrice() <= list.list.get(all - 1).getPrice()
                && list.list.get(0).getPrice() < list.list.get(all - 1).getPrice()));
        List<String> ascending = ids(list.list);
        list.check_price.performClick(); // descending
        // A second click on the same control flips the order to descending; the ids must then
        // differ from the ascending order.
        assertTrue(TestServer.waitFor(() -> list.list.get(0).getPrice() > list.list.get(all - 1).getPrice()));
        assertNotEquals(ascending, ids(list.list));

        // cut is the midpoint of the highest and lowest price: 600 and 500 give 550, so the filter
        // keeps part of the list but not all of it.
        double cut = (list.list.get(0).getPrice() + list.list.get(all - 1).getPrice()) / 2;
        list.getView().findViewById(R.id.layout_choice).performClick(); // opens the filter panel
        assertTrue(TestServer.waitFor(() -> list.choicePop != null && list.choicePop.isShowing()));
        ((EditText) list.mallFiltView.findViewById(R.id.edit_limit)).setText(String.valueOf((int) cut));
        list.mallFiltView.findViewById(R.id.rightBtn).performClick();
        assertTrue(TestServer.waitFor(() -> !list.list.isEmpty() && list.list.size() < all));
        for (BeanMallGoods g : list.list) assertTrue(g.getPrice() >= (int) cut);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchFindsByNameAndIgnoresAnEmptySearch() {
        // Only create runs first, so the text can be set before the screen starts and runs its
        // first search.
        ActivityController<SearchActivity> opening = Robolectric.buildActivity(SearchActivity.class).create();
        EditText edit = opening.get().findViewById(R.id.search_edit);
        edit.setText("焦"); // typed within the first second: only the empty box the screen opens with is skipped
        SearchActivity search = opening.start().resume().visible().get();
        android.support.v7.widget.RecyclerView results = search.findViewById(R.id.recyclerView);
        assertTrue(TestServer.waitFor(() -> results.getAdapter().getItemCount() > 0));
        int found = results.getAdapter().getItemCount();
        // Every result's name must contain the typed character.
        for (int i = 0; i < found; i++) {
            assertTrue(((BaseRecyclerAdapter<BeanMallGoods>) results.getAdapter()).getItem(i).getGoodsName().contains("焦"));
        }
        search.findViewById(R.id.txtCanel).performClick(); // two first-page searches in flight
        search.findViewById(R.id.txtCanel).performClick();
        // assertFalse holds only if the count never changed during the wait, so the two quick
        // cancel taps must leave the results as they were.
        assertFalse(TestServer.waitFor(() -> results.getAdapter().getItemCount() != found));
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two seconds of looper time let any delayed search run; the count must stay the same, so
        // the empty search is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(found, results.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsPriceHistoryAndOpensTheOrderForm() {
        login("13800000001");
        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("INTENTTAG", "g4").putExtra("INTENTVALUE", "0.00")).setup().get();
        TextView name = info.findViewById(R.id.txt_good_name);
        LineChart prices = info.findViewById(R.id.lineChart1);
        assertTrue(TestServer.waitFor(() -> name.getText().length() > 0 && prices.getData() != null));
        JsonArray history = JsonParser.parseString(ApiManager.doRequest("getShopGoodsInfo", true, 1, Map.of("goodsId", "g4"))
                .toBlocking().first()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("goodsPriceHistoryList");
        // The chart's data sets are read from the private dataSets field through
        // ReflectionHelpers; the first set is the price line.
        ILineDataSet line = ReflectionHelpers.<List<ILineDataSet>>getField(prices.getData(), "dataSets").get(0);
        assertEquals(history.size(), line.getEntryCount());
        for (int i = 0; i < history.size(); i++)
            assertEquals(history.get(i).getAsJsonObject().get("cartfulPrice").getAsFloat(), line.getEntryForIndex(i).getY(), 0.001f);

        info.findViewById(R.id.btn_placeOrder).performClick();
        Intent order = shadowOf(info).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order form receives the loaded BeanGoodsInfo as a serializable extra, and its name
        // must match the one shown.
        assertEquals(name.getText().toString(), ((BeanGoodsInfo) order.getSerializableExtra("INTENTTAG")).getName());
    }

    @Test
    public void shelfToggleMovesTheGoodsBetweenMyTabs() {
        login("13800000002");
        GoodControlActivity control = Robolectric.setupActivity(GoodControlActivity.class);
        // Fragment 0 is taken as the on-sale tab and fragment 1 as the off-shelf tab.
        GoodsControlFragment2 onSale = (GoodsControlFragment2) control.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestServer.waitFor(() -> !onSale.list.isEmpty()));
        String goodsId = onSale.list.get(0).getGoodsId();

        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class,
                new Intent().putExtra("INTENTTAG", goodsId)).setup().get();
        Button shelf = info.findViewById(R.id.btn_update);
        // Waits for the goods to load and the shelf button to show with its on-sale label; once
        // the server answers the tap, the label turns to the other one.
        assertTrue(TestServer.waitFor(() -> shelf.getVisibility() == View.VISIBLE && "下架".contentEquals(shelf.getText())));
        shelf.performClick();
        assertTrue(TestServer.waitFor(() -> "上架".contentEquals(shelf.getText())));

        // A fresh GoodControlActivity loads both tabs again, so the move is seen in the server's
        // lists and not in the old fragments.
        control = Robolectric.setupActivity(GoodControlActivity.class);
        GoodsControlFragment2 onSaleNow = (GoodsControlFragment2) control.getSupportFragmentManager().getFragments().get(0);
        GoodsControlFragment offShelf = (GoodsControlFragment) control.getSupportFragmentManager().getFragments().get(1);
        assertTrue(TestServer.waitFor(() -> !onSaleNow.list.isEmpty() && !offShelf.listGoods.isEmpty()));
        assertFalse(ids(onSaleNow.list).contains(goodsId));
        assertTrue(offShelf.listGoods.stream().anyMatch(g -> g.getGoodsId().equals(goodsId)));
    }

    /** Pull-to-refresh of an emptied off-shelf tab clears its rows; load-more on sale asks for the next page. */
    @Test
    public void myGoodsTabsRefreshAndLoadMore() {
        login("13800000002");
        GoodControlActivity control = Robolectric.setupActivity(GoodControlActivity.class);
        GoodsControlFragment2 onSale = (GoodsControlFragment2) control.getSupportFragmentManager().getFragments().get(0);
        GoodsControlFragment offShelf = (GoodsControlFragment) control.getSupportFragmentManager().getFragments().get(1);
        RecyclerView offRows = offShelf.getView().findViewById(R.id.recyclerView);
        assertTrue(TestServer.waitFor(() -> !onSale.list.isEmpty() && offRows.getChildCount() > 0));
        List<String> shown = ids(onSale.list);
        List<String> off = new ArrayList<>();
        for (BeanGoodControl g : offShelf.listGoods) off.add(g.getGoodsId());
        // Every off-shelf goods is set to status 30 on the server, which the refresh below expects
        // to leave the off-shelf tab empty.
        for (String id : off) ApiManager.doRequest("updateGoodsStatus", true, 1, Map.of("goodsId", id, "status", "30")).toBlocking().first();

        // The row is kept from before the refresh, so a tap on it can be tried once its data is
        // gone.
        View row = offRows.getChildAt(0);
        offShelf.twinkRefreshLayout.startRefresh();
        assertTrue(TestServer.waitFor(() -> offShelf.listGoods.isEmpty()));
        row.performClick(); // the row shown before the refresh: nothing to open
        // No started intent shows that the stale row opened nothing.
        assertNull(shadowOf(control).getNextStartedActivity());

        onSale.twinkRefreshLayout.startLoadMore(); // page 2 is empty: the rows stay as shown
        // The ids must stay exactly as shown for the whole wait after the load-more.
        assertFalse(TestServer.waitFor(() -> !ids(onSale.list).equals(shown)));
        // After the checks the same goods are set to status 40.
        for (String id : off) ApiManager.doRequest("updateGoodsStatus", true, 1, Map.of("goodsId", id, "status", "40")).toBlocking().first();
    }

    /** "地图" opens the map of goods; the marker of a province with one colliery offers its goods. */
    @Test
    public void mapMarkerOfOneCollieryOffersItsGoods() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        main.getSupportFragmentManager().findFragmentByTag("MallFrg").getView().findViewById(R.id.txt_map).performClick();
        // The map screen is built from the intent that the map control started.
        MapGoodsActivity mapGoods = Robolectric.buildActivity(MapGoodsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AMap map = ((MapView) mapGoods.findViewById(R.id.navi_view)).getMap();
        // a marker a province, titled by its order of first appearance: 内蒙古 0, 山西省 1, 陕西省 2 (one colliery)
        assertTrue(TestServer.waitFor(() -> MapProbe.marker(map, "2") != null));
        MapProbe.tap(map, MapProbe.marker(map, "2"));
        // The dialog counts as ready once its close control exists.
        assertTrue(TestServer.waitFor(() -> DialogUtils.getInstance().dialog != null && DialogUtils.getInstance().dialog.findViewById(R.id.ll_close) != null));
        RecyclerView rows = DialogUtils.getInstance().dialog.findViewById(R.id.recyclerView);
        // That province's list holds a single goods row.
        assertTrue(TestServer.waitFor(() -> rows.getChildCount() == 1));
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(mapGoods).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the goods detail with g6 as its INTENTTAG.
        assertEquals("g6", detail.getStringExtra("INTENTTAG"));
    }
}
