/*
 * Drives the Me tab of MainActivity under Robolectric against the server that ServerTest provides.
 * meTab builds the main screen and taps the fourth tab, and me narrows lookups to the Me
 * fragment's own view. row waits until a menu row is laid out. open takes the next started intent,
 * checks its target and builds that screen from the same intent so its extras arrive. One test
 * logs in from the tab and checks the user block and the sum row; the other logs in first, then
 * checks the settings screen's version, cache size, cache clearing and logout.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.ServerTest;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.util.FormatUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: log in from it, its sum and rows, the settings (cache, logout). */
public class MeTabTest extends ServerTest {

    /**
     * Casts to TextView, so id must name a TextView inside root; a missing id gives null and fails
     * the test with a null pointer.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab4);
        return main;
    }

    /** The Me tab's own view (other tabs have views with the same ids). */
    private static View me(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("MeFrg").getView();
    }

    /** Row `index` of the Me tab's menu, once the list has laid it out. */
    private static View row(MainActivity main, int index) {
        android.support.v7.widget.RecyclerView rows = me(main).findViewById(R.id.recyclerView);
        // Rows exist as children only after layout, so waiting until the child count passes index
        // keeps getChildAt from returning null.
        waitFor(() -> rows.getChildCount() > index);
        return rows.getChildAt(index);
    }

    private static <T extends BaseActivity> T open(MainActivity main, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be opened once, and a later call sees the following intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loginFromTheMeTabShowsTheUserAndTheSum() throws Exception {
        MainActivity main = meTab();
        click(me(main).findViewById(R.id.txt_login));
        LoginActivity login = open(main, LoginActivity.class);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.pwd, "123456");
        click(login, R.id.loginText);
        waitFor(login::isFinishing);
        waitFor(() -> me(main).findViewById(R.id.rl_userInfo).isShown());
        assertEquals("山东港阳热电有限公司", text(me(main), R.id.txt_companyName));
        // The phone number is shown masked, with its middle four digits as asterisks.
        assertEquals("138****0001", text(me(main), R.id.txt_phone));

        // The expected sum comes from the amountSum call made after the login, so the check holds
        // for whatever total the server has; the row shows it with a yen sign before
        // FormatUtil.formatPrice.
        double sum = new JSONObject(ApiManager.doRequest("amountSum", true, 1, "").toBlocking().first()).getDouble("data");
        waitFor(() -> text(row(main, 0), R.id.txt_value).length() > 0);
        assertEquals("¥" + FormatUtil.formatPrice(sum, false), text(row(main, 0), R.id.txt_value));
        click(row(main, 0).findViewById(R.id.rl_me));
        open(main, FinancialManagementActivity.class);
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        login("13800000001", "123456");
        MainActivity main = meTab();
        click(row(main, 2).findViewById(R.id.rl_me));
        // The file is written before open builds the settings screen, so the size the screen reads
        // on setup counts it: 2048 zero bytes give 2048 / 1024 = "2.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
        PersonSettingActivity settings = open(main, PersonSettingActivity.class);
        assertEquals("3.0.3", text(settings.entryViewGroup.getChildAt(2), R.id.txt_me_value));
        View cache = settings.entryViewGroup.getChildAt(3);
        assertEquals("2.00KB", text(cache, R.id.txt_me_value));
        click(cache);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(cache, R.id.txt_me_value));

        click(settings, R.id.tv_exit);
        waitFor(settings::isFinishing);
        // After logout the token is empty and the user bean has no login name, and the still-open
        // main screen's Me fragment shows its login prompt again.
        assertTrue(App.getToken().isEmpty());
        assertEquals(null, App.getUserBean().getLoginName());
        assertTrue(me(main).findViewById(R.id.txt_login).isShown());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
