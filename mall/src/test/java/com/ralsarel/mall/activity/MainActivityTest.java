/*
 * Covers the app's start: the splash delay, tab switching, the restart after a rejected token, the
 * update offer and the home tab's location handling. Tests run main-thread work by idling the main
 * looper, either plainly or for a set time, and poll server answers with `TestServer.waitFor`.
 * Screens that listen for locations are paused, stopped and destroyed at the end, so they leave
 * EventBus. `updateMessage` finds the update dialog among the shown dialogs.
 */
package com.ralsarel.mall.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.ralsarel.mall.R;
import com.ralsarel.mall.TestServer;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.UserBean;
import com.ralsarel.mall.config.App;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, the four tabs, the 401 restart and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Only starts the server. Tests that need a user set `App`'s token and user themselves.
        TestServer.get();
    }

    @Test
    public void splashOpensMainAfterTwoSeconds() {
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        // Right after setup nothing has started yet. Main opens only once the looper clock
        // advances two seconds.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        int[] layouts = {R.id.homeLayout, R.id.mallLayout, R.id.orderLayout, R.id.meLayout};
        String[] tags = {"homeFrg", "MallFrg", "OrderFrg", "MeFrg"};
        // Going from the last tab down to the home tab means each click switches away from the tab
        // clicked before it.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 4; j++) {
                // Exactly the clicked tab's layout is visible, and the other three are not.
                assertEquals(i == j, main.findViewById(layouts[j]).getVisibility() == View.VISIBLE);
            }
            View frag = main.getSupportFragmentManager().findFragmentByTag(tags[i]).getView();
            assertTrue(frag.isShown());
        }
        // logged out: the orders tab offers the login, the me tab its login text
        main.findViewById(R.id.tab3).performClick();
        // The empty view is checked straight after the click, before idling, so the orders tab
        // shows it at once when logged out.
        assertTrue(main.findViewById(R.id.emptyView).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab4).performClick();
        assertTrue(main.findViewById(R.id.txt_login).isShown());
    }

    @Test
    public void expiredLoginRestartsMainLoggedOut() {
        // The server rejects this token, so the first authenticated request triggers the logout
        // path.
        App.setToken("expired-token");
        App.setUserBean(new Gson().fromJson("{\"companyId\":\"c1\",\"loginName\":\"13800000001\",\"companyType\":1}", UserBean.class));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(TestServer.waitFor(() -> App.getToken().isEmpty()));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so no screen from the old login stays below it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(null, App.getUserBean().getCompanyId());
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The installed versionCode is fixed at 302 before main runs its update check.
        installed.versionCode = 302;
        shadowOf(app.getPackageManager()).installPackage(installed);
        Robolectric.setupActivity(MainActivity.class);
        // The update check is started after a two-second delay on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(TestServer.waitFor(() -> updateMessage() != null));
        assertTrue(updateMessage().getText().toString().contains("订单详情支持运费修改"));
        // The download address is taken from the server's answer and stored in `Constants`.
        assertEquals(TestServer.get().url() + "files/mall-3.0.3.apk", Constants.DOWNLOADAPPURL);
    }

    @Test
    public void homeTabShowsLocationFailedWithNetworkOff() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A null active network makes the device offline, so turning the fix into an address
        // cannot succeed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.6086);
        fix.setLongitude(109.7815);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("定位失败", ((TextView) screen.get().findViewById(R.id.txt_location)).getText().toString());
        screen.pause().stop().destroy();   // leaves EventBus
    }

    @Test
    public void interruptedLocationPermissionDialogCountsAsDenied() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Empty permission and result arrays, as an interrupted request delivers them, must be
        // read as a denial.
        screen.get().onRequestPermissionsResult(5, new String[0], new int[0]);
        assertEquals("未开启定位权限,请手动到设置去开启权限", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
    }

    @Test
    public void addressArrivingAfterMainClosedIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.6086);
        fix.setLongitude(109.7815);
        screen.get().mLocationListener.onLocationChanged(new AMapLocation(fix));   // asks for the fix's address
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();   // the address arrives
    }

    /**
     * Returns the message view of the first shown dialog that has `tx_msg`, or null, so `waitFor`
     * keeps polling until the update dialog appears.
     */
    private static TextView updateMessage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tx_msg);
            if (message != null) {
                return message;
            }
        }
        return null;
    }
}
