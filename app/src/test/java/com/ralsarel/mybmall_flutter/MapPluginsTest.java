/*
 * Drives the map platform views and the related plugins registered on MainActivity's engine. Each
 * test builds a view from the registry by view type, id and creation params, then talks to that
 * view's per-id channel as Dart would and inspects the native map through MapProbe. Marker
 * building and location finish asynchronously, so await polls the main looper with real sleeps
 * until a condition holds. Fine location is granted before the activity starts, and the activity
 * is torn down after each test.
 */
package com.ralsarel.mybmall_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.ralsarel.MapProbe;
import com.ralsarel.mybmall_flutter.goodsMap.GoodsMapView;
import com.ralsarel.mybmall_flutter.view.MapDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

/** The map platform views and plug-ins, used from the Dart side of MainActivity's engine. */
@RunWith(RobolectricTestRunner.class)
public class MapPluginsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartExecutor dart;
    /**
     * Holds the view factories the engine's plugins registered; createView builds a view the way
     * Flutter would.
     */
    private PlatformViewRegistry views;

    @Before
    public void start() throws Exception {
        ManifestProviders.install();
        // Granted before setup, so map views that start locating find the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = activity.getFlutterEngine().getDartExecutor();
        views = activity.getFlutterEngine().getPlatformViewRegistry();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    /**
     * Polls up to 100 times; each round drains the main looper and then sleeps 50 ms. That allows
     * about 5 s for background work, and the final assert fails the test if the condition still
     * does not hold.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /**
     * Most recent message sent to Dart on a channel; it throws if nothing was sent.
     */
    private static Object last(List<Object> sent) {
        return sent.get(sent.size() - 1);
    }

    @Test
    public void mapViewShowsCollieriesAndSendsMarkerTaps() throws Exception {
        // The view's channel ends in "map" plus the view id, so id 1 gives map1.
        PlatformView view = views.createView("garrevio.com/mapView", 1, Map.of("type", 3));
        AMap map = ((TextureMapView) view.getView()).getMap();
        String channel = "com.garrevio/mapView/map1";
        // This channel carries raw JSON strings, not MethodCalls. markersAdd with markerType 2
        // adds one marker per markerData entry, keyed by its id.
        dart.sendFromDart(channel, "{\"id\":\"markersAdd\",\"data\":{\"markerType\":2,\"markerData\":[{\"id\":\"c1\",\"name\":\"晋城矿\","
                + "\"lat\":35.5,\"lng\":112.8,\"minPrice\":520,\"produceStatus\":1,\"produceStatusText\":\"生产\","
                + "\"mineAreaList\":[{\"id\":\"a1\",\"lat\":35.4,\"lng\":112.7,\"name\":\"晋城\"}]}]}}");
        // Markers are added asynchronously, so the test waits for marker c1 to appear.
        await(() -> MapProbe.marker(map, "c1") != null);
        MapProbe.tap(map, MapProbe.marker(map, "c1"));
        // A tap on a data marker reports its type and id back to Dart as JSON on the same channel.
        assertEquals("{\"id\":\"onMarkerClicked\",\"data\":{\"type\":\"colliery\",\"id\":\"c1\"}}", last(dart.sentToDart(channel)));

        // a custom marker carries neither title nor snippet: its tap still reaches Dart
        dart.sendFromDart(channel, "{\"id\":\"markerCustomAdd\",\"data\":{\"at\":{\"latitude\":36.0,\"longitude\":113.0},"
                + "\"marker\":{\"province\":\"山西\",\"city\":\"晋城\",\"area\":\"城区\",\"name\":\"仓库\"}}}");
        Marker custom = null;
        // The custom marker has no id to look it up by, so it is found by its latitude.
        for (Marker m : MapProbe.markers(map)) if (m.getOptions().getPosition().latitude == 36.0) custom = m;
        MapProbe.tap(map, custom);
        // The custom marker's tap is sent with an empty type and an empty id.
        assertEquals("{\"id\":\"onMarkerClicked\",\"data\":{\"type\":\"\",\"id\":\"\"}}", last(dart.sentToDart(channel)));

        // getCenterPoint is answered in the reply message as JSON whose id echoes the request.
        DartExecutor.DartReply center = dart.sendFromDart(channel, "{\"id\":\"getCenterPoint\"}");
        assertEquals("getCenterPoint", new JSONObject((String) center.message).getString("id"));

        // a disposed view leaves its channel
        view.dispose();
        // A disposed view has removed its channel handler, so the reply carries no message.
        assertNull(dart.sendFromDart(channel, "{\"id\":\"getCenterPoint\"}").message);
    }

    @Test
    public void deniedLocationShowsTheMapPermissionDialog() {
        views.createView("garrevio.com/mapView", 2, Map.of("type", 1));
        // A denial delivered to the activity makes the view show its permission dialog.
        activity.onRequestPermissionsResult(5, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping OK stores "tips" under the key "tips" in the "tips" preference file.
        dialog.getWindow().getDecorView().findViewById(R.id.txt_ok).performClick();
        assertEquals("tips", activity.getSharedPreferences("tips", Context.MODE_PRIVATE).getString("tips", null));

        // the storage permission dialog hands the tapped button to the caller's listener
        List<View> clicked = new ArrayList<>();
        // The listener receives the tapped view, so the caller can tell which button was pressed.
        MapDialog.ShowDialog.showStoragePermission(activity, clicked::add);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.txt_ok).performClick();
        assertEquals(R.id.txt_ok, clicked.get(0).getId());
    }

    @Test
    public void failedLocationFixIsNotTakenForTheLocation() throws Exception {
        // no network here: the maps' location fails with errorCode 4 at 0,0
        AMap map = ((TextureMapView) views.createView("garrevio.com/mapView", 5, Map.of("type", 1)).getView()).getMap();
        // The second view type wraps a MapView rather than a TextureMapView.
        GoodsMapView goods = (GoodsMapView) views.createView("FlMapPlugin", 6, Map.of("type", 3));
        AMap goodsMap = ((MapView) goods.getView()).getMap();
        // Both maps must have reported a location before their handling of it is checked.
        await(() -> map.getMyLocation() != null && goodsMap.getMyLocation() != null);
        // A last drain, so any forwarding of the failed fix would already have happened.
        ShadowLooper.idleMainLooper();
        assertEquals(4, map.getMyLocation().getExtras().getInt("errorCode"));
        // Nothing is sent on map5's channel for the failed fix.
        assertEquals(List.of(), dart.sentToDart("com.garrevio/mapView/map5"));
        // The goods view keeps no current location from a failed fix.
        assertNull(goods.getCurrentLocation());
    }

    @Test
    public void malformedMarkerDataCrashesNothing() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on this thread are collected instead of ending the test. The
        // previous handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            views.createView("garrevio.com/mapView", 7, Map.of("type", 3));
            views.createView("FlMapPlugin", 8, Map.of("type", 3));
            // An empty-string latitude stands where a number is expected.
            dart.sendFromDart("com.garrevio/mapView/map7", "{\"id\":\"markersAdd\",\"data\":{\"markerType\":2,"
                    + "\"markerData\":[{\"id\":\"c2\",\"name\":\"阳泉矿\",\"lat\":\"\",\"lng\":113.5}]}}");
            // The same bad latitude, sent to the other view as an addMarker MethodCall.
            dart.invokeFromDart("FlMapPlugin/map8", "addMarker", new JSONObject(
                    "{\"isAreaClick\":false,\"locations\":[{\"id\":\"g2\",\"lat\":\"\",\"lng\":113.5}]}"));
            // Gives the background work about 1 s (20 rounds of 50 ms) to fail, if it is going to.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(old);
        }
        // No exception may have reached the handler.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void goodsMapAddsMarkersAnswersAndSendsTaps() throws Exception {
        PlatformView view = views.createView("FlMapPlugin", 3, Map.of("type", 3));
        AMap map = ((MapView) view.getView()).getMap();
        // The goods view takes MethodCalls on "FlMapPlugin/map" plus the view id, with a JSON
        // object as arguments.
        DartExecutor.DartReply reply = dart.invokeFromDart("FlMapPlugin/map3", "addMarker", new JSONObject(
                "{\"isAreaClick\":false,\"locations\":[{\"id\":\"g1\",\"lat\":35.5,\"lng\":112.8,\"level\":2,"
                + "\"subTitle\":\"520元\",\"subType\":1,\"title\":\"晋城矿\",\"tagColor\":0,\"tagName\":\"\",\"type\":2,\"status\":2}]}"));
        // addMarker answers null once the call has been accepted; the marker itself appears later.
        assertEquals(null, reply.result());
        await(() -> MapProbe.marker(map, "g1") != null);
        MapProbe.tap(map, MapProbe.marker(map, "g1"));
        // The tap comes back as a mapTapMarker MethodCall whose map arguments carry the marker id.
        MethodCall tap = (MethodCall) last(dart.sentToDart("FlMapPlugin/map3"));
        assertEquals("mapTapMarker", tap.method);
        assertEquals("g1", ((Map<?, ?>) tap.arguments).get("id"));

        view.dispose();
        // After dispose, the channel no longer answers.
        assertNull(dart.invokeFromDart("FlMapPlugin/map3", "zoomIn", null).message);
    }

    @Test
    public void amapViewTakesItsParamsAndDrawsMarkersWithTheLogisticsIcons() throws Exception {
        // The creation params arrive as a JSON string, and its settings are applied to the map's
        // UI settings.
        PlatformView view = views.createView("com.valrovan.amap/map", 4,
                "{\"androidKey\":null,\"settings\":{\"zoomControlsEnabled\":false,\"rotateGesturesEnabled\":false}}");
        AMap map = ((TextureMapView) view.getView()).getMap();
        assertFalse(map.getUiSettings().isZoomControlsEnabled());
        assertFalse(map.getUiSettings().isRotateGesturesEnabled());
        // marker#add answers with the id of the native marker it created.
        Object id = dart.invokeFromDart("com.valrovan.amap/map_4", "marker#add", Map.of("title", "flow",
                "position", Map.of("latitude", 35.5, "longitude", 112.8), "extra", "3条线路")).result();
        Marker marker = MapProbe.marker(map, "flow");
        assertEquals(marker.getId(), id);
        // The marker is drawn with an icon rather than the default one.
        assertNotNull(marker.getOptions().getIcon());
        // The logistics plugin is registered on the same engine and answers too.
        assertEquals("Android " + Build.VERSION.RELEASE, dart.invokeFromDart("logistics", "getPlatformVersion", null).result());
    }

    @Test
    public void orientationPluginReportsChangesAcrossZero() {
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        ShadowSensorManager shadow = shadowOf(sensors);
        // Registering an accelerometer is what makes canDetectOrientation true.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        assertEquals(true, answer(dart.invokeFromDart("orientation_listener", "canDetectOrientation", null)));
        answer(dart.invokeFromDart("orientation_listener", "startDetect", null));
        int[] angles = {0, 90, 350};
        String[] states = {"PortraitUp", "LandscapeRight", "PortraitUp"};
        for (int i = 0; i < angles.length; i++) {
            // The gravity vector is built from a = 90° − angle as x = −9.8·cos a and y = 9.8·sin
            // a. At 0°, x≈0 and y=9.8, giving PortraitUp. At 90°, x=−9.8 and y≈0, giving
            // LandscapeRight. At 350°, x≈1.70 and y≈9.65, which is back to PortraitUp across zero.
            double a = Math.toRadians(90 - angles[i]);
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                    new float[] {(float) (-9.8 * Math.cos(a)), (float) (9.8 * Math.sin(a)), 0f}).build());
            // No looper drain is needed here, because each event's call is already in the sent
            // list when it is read.
            MethodCall call = (MethodCall) last(dart.sentToDart("orientation_listener"));
            assertEquals("onOrientationChanged", call.method);
            assertEquals(states[i], call.arguments);
        }
        answer(dart.invokeFromDart("orientation_listener", "stopDetect", null));
    }

    /** The orientation plug-in posts its replies to the main looper. */
    private static Object answer(DartExecutor.DartReply reply) {
        // Drains the looper first so that result() sees the posted reply.
        ShadowLooper.idleMainLooper();
        return reply.result();
    }
}
