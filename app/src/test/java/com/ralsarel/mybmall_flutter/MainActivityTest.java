/*
 * Runs MainActivity under Robolectric and acts as the Dart side of its method channels. Each test
 * starts the activity through start, calls a channel method with invokeFromDart, then checks the
 * reply, the calls the activity sent back (read with sentToDart), or the intents it started. The
 * manifest's content providers are created before every test because the activity expects them to
 * exist. The activity is driven to destroy after each test.
 */
package com.ralsarel.mybmall_flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

/** MainActivity started as the launcher; each test plays the Dart side of one channel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Channel for the host's general calls; getChannel, goToTransport and pickLocalContact all go
     * here.
     */
    private static final String APIS = "com.garrevio.mall/apis/";
    /**
     * Carries share calls from Dart and openLinkUrl calls to Dart.
     */
    private static final String GLOBAL = "com.ralsarel.global";
    /**
     * Location plugin channel: startLocation comes in and onLocationChanged goes out.
     */
    private static final String LOCATION = "com.ralsarel.mybmall_flutter/location";

    /**
     * Kept so finish can take the same activity through its teardown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void installProviders() throws Exception {
        // Must run before the activity is built, since the providers are expected to exist before
        // the first activity.
        ManifestProviders.install();
    }

    /**
     * setup takes the activity through create, start and resume. A null intent gives a plain
     * launch with no deep link. The returned executor is the engine's, which the tests use to
     * speak for Dart.
     */
    private DartExecutor start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity.getFlutterEngine().getDartExecutor();
    }

    /** Leaves no live activity behind for ActivityUtils.getTopActivity() in the next test. */
    @After
    public void finish() {
        // The lifecycle steps run in Android's order; destroy alone would skip onPause and onStop.
        controller.pause().stop().destroy();
    }

    @Test
    public void getChannelAnswersTheManifestChannelAndGeneratedPluginsAnswer() {
        DartExecutor dart = start(null);
        // getChannel answers the channel value declared in the manifest.
        assertEquals("ralsarel", dart.invokeFromDart(APIS, "getChannel", null).result());
        // The generated plugins are registered on the same engine, so this plugin answers through
        // the host's executor as well.
        assertEquals("Android " + Build.VERSION.RELEASE,
                dart.invokeFromDart("myb_supply_plugin", "getPlatformVersion", null).result());
    }

    @Test
    public void deepLinkReachesDartAsOpenLinkUrl() {
        DartExecutor dart = start(new Intent(Intent.ACTION_VIEW, Uri.parse("mybmall://goods/detail?id=7")));
        // The link reaches Dart through a posted message rather than at once, so the main looper
        // is advanced before the sent list is read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The link call must be the first thing sent on the global channel.
        MethodCall call = (MethodCall) dart.sentToDart(GLOBAL).get(0);
        assertEquals("openLinkUrl", call.method);
        // The argument is the URI with its scheme and the "://" removed, which keeps the host,
        // path and query.
        assertEquals("goods/detail?id=7", call.arguments);
    }

    @Test
    public void goToTransportOpensTransportActivity() {
        // The call is checked by the intent it starts, not by its reply value.
        start(null).invokeFromDart(APIS, "goToTransport", null).result();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garrevio.transport.activity.TransportActivity", started.getComponent().getClassName());
    }

    @Test
    public void pickLocalContactAnsweredAfterAContactPick() {
        // The reply stays open here, because pickLocalContact answers only after the picker
        // returns.
        DartExecutor.DartReply reply = start(null).invokeFromDart(APIS, "pickLocalContact", null);
        // The picker was started for a result; its intent is needed to route the result back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A fake phone-data row with id 1, registered on the shadow resolver so the activity's
        // query of the picked URI returns one name and one number.
        Uri row = Uri.withAppendedPath(Phone.CONTENT_URI, "1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        cursor.setResults(new Object[][] {{"王五", "13800000000"}});
        shadowOf(activity.getContentResolver()).setCursor(row, cursor);
        // An OK result whose data is the row URI makes the activity query that row and answer the
        // pending reply.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        // The reply joins the display name and the number with a comma.
        assertEquals("王五,13800000000", reply.result());

        // A second pick on the same activity checks the cancel path.
        DartExecutor.DartReply cancelled = activity.getFlutterEngine().getDartExecutor().invokeFromDart(APIS, "pickLocalContact", null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancel is answered as an error. The message is a list whose first entry is the failure
        // text.
        assertEquals("选择联系人失败", ((List<?>) cancelled.message).get(0));
    }

    @Test
    public void shareHandsAFileToTheShareSheetThroughJShareProvider() throws Exception {
        DartExecutor dart = start(null);
        // An empty file is enough, because only the URI authority and the type taken from the .png
        // name are checked.
        File file = new File(activity.getFilesDir(), "goods.png");
        file.createNewFile();
        assertEquals(true, dart.invokeFromDart(GLOBAL, "share", Map.of("path", file.getPath())).result());
        // The started activity is a chooser, and the real send intent travels as its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI of the share provider, which exists only because
        // ManifestProviders created it.
        assertEquals("com.ralsarel.mybmall_flutter.jshare.provider", uri.getAuthority());
        // The MIME type follows the file's extension.
        assertEquals("image/png", send.getType());
    }

    @Test
    public void locationPluginSendsADeviceFixToDart() throws Exception {
        // Granted before the activity exists, so the plugin finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DartExecutor dart = start(null);
        dart.invokeFromDart(LOCATION, "startLocation", null).result();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.87);
        fix.setLongitude(112.55);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The plugin forwards the fix through the main looper, so the looper is drained before
        // reading.
        ShadowLooper.idleMainLooper();
        List<Object> sent = dart.sentToDart(LOCATION);
        // The last sent call is taken, because other calls may have been sent on this channel
        // first.
        MethodCall call = (MethodCall) sent.get(sent.size() - 1);
        assertEquals("onLocationChanged", call.method);
        // The location arrives as a JSON string, not as a map.
        JSONObject location = new JSONObject((String) call.arguments);
        assertEquals(37.87, location.getDouble("latitude"), 1e-9);
        assertEquals(112.55, location.getDouble("longitude"), 1e-9);
        // errorCode 0 marks a good fix, unlike the errorCode 4 failure checked in MapPluginsTest.
        assertEquals(0, location.getInt("errorCode"));
    }
}
