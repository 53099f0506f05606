/*
 * Embeds an AMap MapView as a Flutter platform view and links it to Dart through a JSON method
 * channel whose name includes the view id. The constructor creates the map and then runs setup.
 * Setup configures the map UI, location display, marker taps and the incoming call handler. It
 * also asks for fine location permission or starts locating. Finally it registers for
 * application-wide activity lifecycle callbacks, which are forwarded to the MapView only for the
 * activity that was on top at construction. Location fixes land in currentLocation, and map load,
 * marker taps and reverse-geocode results are sent to Dart through sendMessageToFlutter. A
 * disposed flag makes dispose run once and silences later lifecycle callbacks.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.ralsarel.mybmall_flutter.map.MapType
import com.ralsarel.mybmall_flutter.map.bean.ChannelMessageData
import com.ralsarel.mybmall_flutter.serializeToMap
import com.ralsarel.mybmall_flutter.view.MapDialog
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.platform.PlatformView

internal class GoodsMapView : PlatformView,
    Application.ActivityLifecycleCallbacks,
    AMap.OnMyLocationChangeListener,
    ActivityAware,
    GeocodeSearch.OnGeocodeSearchListener,
    PluginRegistry.RequestPermissionsResultListener {

    private val methodChannelPrefix = "FlMapPlugin"

    private val mapMethodChannelName: String
    private val mapView: MapView

    /**
     * Identity hash of the activity on top when this view was built; every lifecycle callback
     * compares against it so events from other activities are ignored.
     */
    private val registrarActivityHashCode: Int
    private val messageChannel: MethodChannel
    /**
     * Set by the ActivityAware attach callbacks from the binding's activity.
     */
    private var currentActivity: Activity? = null

    lateinit var messageHandler: GoodsMapMessageHandler
    private val binaryMessenger: BinaryMessenger
    private val id: Int
    private val context: Context
    /**
     * Null until the first fix with errorCode 0; startLocation uses it to choose between moving
     * the camera and restarting the location layer.
     */
    var currentLocation: LatLng? = null
    /**
     * Created lazily and then reused by processGeocodeSearch, as is regeocodeQuery below.
     */
    var geocodeSearch: GeocodeSearch? = null
    var regeocodeQuery: RegeocodeQuery? = null
    val type: MapType

    /**
     * The window fix is re-posted every time Flutter asks for the view.
     */
    override fun getView(): View? {
        makeWindowTransparent()
        Log.d("amap", "type is " + type.name)
        return mapView
    }

    constructor(
        context: Context,
        id: Int,
        binaryMessenger: BinaryMessenger,
        type: MapType
    ) {
        this.id = id
        this.context = context
        this.binaryMessenger = binaryMessenger
        // For example, id 3 gives the channel name "FlMapPlugin/map3", so each platform view
        // instance gets its own channel.
        mapMethodChannelName = methodChannelPrefix + "/map" + id
        mapView = MapView(context)
        registrarActivityHashCode = ActivityUtils.getTopActivity().hashCode()
        Log.e("devuser", " method channel name is " + mapMethodChannelName)
        this.type = type
        // JSONMethodCodec carries arguments as JSON, which is why sendMessageToFlutter first turns
        // its data into a map.
        messageChannel =
            MethodChannel(binaryMessenger, mapMethodChannelName, JSONMethodCodec.INSTANCE)
        // Must come last, because setup reads mapView and messageChannel, which are assigned
        // above.
        setup()
    }

    /**
     * 确保地图所在的窗口背景透明。
     */
    private fun makeWindowTransparent() {
        // Posting delays the work until after the view is attached; if there is still no parent,
        // the runnable returns without doing anything.
        mapView.post(Runnable {
            try {
                var parent: ViewParent = mapView.parent ?: return@Runnable
                // Climbs to the root ViewParent of the hierarchy that holds the map.
                while (parent.parent != null) {
                    parent = parent.parent
                }

                // Reflection: getDeclaredMethod and getDeclaredField only see members declared on
                // that exact runtime class. If either is absent, the exception is caught below and
                // the window keeps its background.
                val viewProxy = parent.javaClass.getDeclaredMethod("getView")
                    .invoke(parent)
                val windowField = viewProxy.javaClass.getDeclaredField("mWindow")
                windowField.isAccessible = true
                val window: Window = windowField.get(viewProxy) as Window
                // Restores the field's accessibility flag once the value has been read.
                windowField.isAccessible = false
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                Log.d("AMapView", "abc::" + window)
            } catch (e: java.lang.Exception) {
                Log.d("AMapView", "makeWindowTransparent failed: $e")
            }
        })
    }

    private var disposed = false

    override fun dispose() {
        if (disposed) return
        disposed = true
        // Any activity's application is the same Application object that setup registered with, so
        // unregistering through whichever activity is on top now still works.
        val activity: Activity = ActivityUtils.getTopActivity()
        activity.application.unregisterActivityLifecycleCallbacks(this)
        // Clearing the handler stops Dart calls on this channel from reaching messageHandler after
        // disposal.
        messageChannel.setMethodCallHandler(null)
        mapView.onDestroy()
    }

    private fun setup() {
        // The MapView lifecycle starts here, before setUpMap1 and initChannel touch mapView.map.
        mapView.onCreate(null)
        setUpMap1()
        initChannel()
        val activity: Activity = ActivityUtils.getTopActivity()
        // Registered only after the map is created and configured, so forwarded lifecycle events
        // always find a ready MapView.
        activity.application.registerActivityLifecycleCallbacks(this)
    }


    /**
     * Turns off the zoom buttons but keeps pinch zoom, and shows the locate button. The style
     * assigned on the later line replaces the first assignment, because myLocationType changes and
     * returns the same style object.
     */
    private fun setUpMap1() {
        val aMap: AMap = mapView.map
        val uiSettings: UiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isZoomGesturesEnabled = true

        val myLocationStyle = MyLocationStyle()
        mapView.map.myLocationStyle = myLocationStyle //设置定位蓝点的Style
        mapView.map.uiSettings.isMyLocationButtonEnabled = true//设置默认定位按钮是否显示，非必需设置。

        mapView.map.myLocationStyle = myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
        mapView.map.setOnMyLocationChangeListener(this)
    }

    /**
     * The two checks do not depend on each other. With a stored fix, the camera jumps to it.
     * Without one, the location layer is switched on so that fixes start arriving at
     * onMyLocationChange.
     */
    fun startLocation() {
        Log.e("amap", "startLocation")
        if (this.currentLocation != null) {
            mapView.map.moveCamera(CameraUpdateFactory.newLatLng(this.currentLocation))
        }

        if (this.currentLocation == null) {
            // Switching the layer off when it is already on means the next line always moves it
            // from off to on.
            if (mapView.map.isMyLocationEnabled) {
                mapView.map.isMyLocationEnabled = false
            }
            mapView.map.isMyLocationEnabled = true

        }

    }


    /**
     * The fix is stored only when the extras bundle exists and its errorCode is 0. A failed fix, a
     * null location or missing extras is only logged.
     */
    override fun onMyLocationChange(p0: Location?) {
        if (null != p0) {
            // 定位回调监听
            Log.e(
                "amap",
                "onMyLocationChange 定位成功111， lat: " + p0.latitude + " lon: " + p0.longitude
            )
            val bundle = p0.extras
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, so a bundle without "errorCode" is
                // treated like a successful fix.
                val errorCode = bundle.getInt("errorCode")
                val errorInfo = bundle.getString("errorInfo")
                // 定位类型
                val locationType = bundle.getInt("locationType")
                if (errorCode == 0) {
                    this.locationSuccess(LatLng(p0.latitude, p0.longitude))
                }
                Log.e(
                    "amap", "定位信息，" +
                            " code: " + errorCode +
                            " errorInfo: " + errorInfo +
                            " locationType: " + locationType
                )

            } else {
                Log.e("amap", "定位信息，" + " bundle is null ")
            }
        } else {
            Log.e("amap", "定位失败")
        }
    }

    private fun initChannel() {
        // Incoming Dart calls on this view's channel go to this handler, which gets both the
        // MapView and this view.
        messageHandler = GoodsMapMessageHandler(mapView, this)

        messageChannel.setMethodCallHandler(messageHandler)
        // Once the map has loaded, it zooms out to level 3 and tells Dart "mapInitComplete" with
        // null arguments.
        mapView.map.setOnMapLoadedListener() {
            Log.d("mapView", " ON_MAP_LOADED ")
            mapView.map.animateCamera(CameraUpdateFactory.zoomTo(3f))
            sendMessageToFlutter("mapInitComplete", null)
        }



        // 没有定位权限时先申请，否则直接开始定位
        if (PermissionChecker.checkSelfPermission(
                Utils.getApp(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 5 is the value onRequestPermissionsResult checks. The answer reaches it
            // only through the listener added in onAttachedToActivity or
            // onReattachedToActivityForConfigChanges.
            ActivityCompat.requestPermissions(
                ActivityUtils.getTopActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                5
            )
        } else {

            startLocation()
        }

        // Returning true marks the click as consumed, so the map's own marker click handling does
        // not run.
        mapView.map.setOnMarkerClickListener(AMap.OnMarkerClickListener {
            markerClicked(it)
            true
        })

        Log.d("MAP", mapMethodChannelName)
    }

    /**
     * Each successful fix replaces the previous one, so startLocation always moves to the latest
     * fix.
     */
    private fun locationSuccess(location: LatLng, search: Boolean = true) {
        this.currentLocation = location
    }


    /**
     * The marker's title is the key for GoodsMarkerHelper.fetchMarkerData, and whatever that
     * returns is sent to Dart as "mapTapMarker".
     */
    private fun markerClicked(marker: Marker) {
        val options = marker.options
        val desc = options.snippet
        val name = options.title
        sendMessageToFlutter(
            "mapTapMarker", GoodsMarkerHelper.fetchMarkerData(name)
        )
    }

    /**
     * The search is created once, bound to the top activity, with this view as its listener. The
     * single query is reused with only its point updated. Results arrive asynchronously in
     * onRegeocodeSearched.
     */
    private fun processGeocodeSearch(point: LatLonPoint) {
        if (this.geocodeSearch == null) {
            this.geocodeSearch = GeocodeSearch(ActivityUtils.getTopActivity())
            geocodeSearch?.setOnGeocodeSearchListener(this)
        }
        if (regeocodeQuery == null) {
            regeocodeQuery = RegeocodeQuery(point, 2000f, "autonavi")
        } else {
            regeocodeQuery?.setPoint(point)
        }
        geocodeSearch?.getFromLocationAsyn(regeocodeQuery)
    }

    /**
     * Only CODE_AMAP_SUCCESS sends anything. The message wraps the raw result in
     * ChannelMessageData tagged "mapLongTapLocation", and it is sent even if the result is null.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.regeocodeAddress != null) {
                val regeocodeAddress = result.regeocodeAddress
                if (regeocodeAddress.pois != null) {
                    val poiItems = regeocodeAddress.pois
                    val list = poiItems.map({
                    })
                }
            }
            sendMessageToFlutter(
                "", ChannelMessageData("mapLongTapLocation", result)
            )
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
    }

    /**
     * Null data stays null and is sent as null arguments. No result callback is passed to
     * invokeMethod, so Dart's reply is never seen here.
     */
    private fun sendMessageToFlutter(method: String, data: Any?) {
        val map = data?.serializeToMap()
        Log.d("MAP", Gson().toJson(map))
        messageChannel.invokeMethod(method, map)
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        if (disposed) {
            return
        }
        // Activity does not override hashCode, so this compares the activity's identity hash with
        // the one captured in the constructor.
        if (p0.hashCode() != registrarActivityHashCode) {
            return;
        }
        // Passes the activity's saved state on, so the MapView can restore from it when the
        // activity is recreated.
        mapView.onCreate(p1)
    }

    /**
     * Started and stopped events pass the guards but are not forwarded to the MapView.
     */
    override fun onActivityStarted(p0: Activity) {
        if (disposed) {
            return
        }
        if (p0.hashCode() != registrarActivityHashCode) {
            return;
        }
    }

    override fun onActivityResumed(p0: Activity) {
        if (disposed) {
            return
        }
        if (p0.hashCode() != registrarActivityHashCode) {
            return;
        }
        // Resume and pause are forwarded so the map runs only while its activity is in the
        // foreground.
        mapView.onResume()
    }

    override fun onActivityPaused(p0: Activity) {
        if (disposed) {
            return
        }
        if (p0.hashCode() != registrarActivityHashCode) {
            return;
        }
        mapView.onPause()
    }

    override fun onActivityStopped(p0: Activity) {
        if (disposed) {
            return
        }
        if (p0.hashCode() != registrarActivityHashCode) {
            return;
        }
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        if (disposed) {
            return
        }
        if (p0.hashCode() != registrarActivityHashCode) {
            return;
        }
        // The map writes its state into the bundle the system will hand back to onActivityCreated.
        mapView.onSaveInstanceState(p1)
    }

    override fun onActivityDestroyed(p0: Activity) {
        if (disposed) {
            return
        }
        if (p0.hashCode() != registrarActivityHashCode) {
            return
        }
        // Clears the shared marker data that markerClicked reads before the map is destroyed with
        // its activity.
        GoodsMarkerHelper.clearDataSource()
        mapView.onDestroy()
    }


    override fun onDetachedFromActivity() {
        Log.d("GoodsMapView", "onDetachedFromActivity")
    }

    override fun onReattachedToActivityForConfigChanges(p0: ActivityPluginBinding) {
        Log.d("GoodsMapView", "onReattachedToActivityForConfigChanges")
        this.currentActivity = p0.activity
        // Registers this view to receive permission results, including the one for the request
        // made in initChannel.
        p0.addRequestPermissionsResultListener(this);
    }

    override fun onAttachedToActivity(p0: ActivityPluginBinding) {
        Log.d("GoodsMapView", "onAttachedToActivity")
        this.currentActivity = p0.activity;
        p0.addRequestPermissionsResultListener(this);
    }

    override fun onDetachedFromActivityForConfigChanges() {
        Log.d("GoodsMapView", "onDetachedFromActivity")
    }

    /**
     * Only request code 5 is handled, and only its first result counts. Granted starts locating,
     * denied shows the map permission dialog, and an empty result array does nothing. Returning
     * false lets other listeners see the same result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>?,
        grantResults: IntArray?
    ): Boolean {
        Log.d("GoodsMapView", "onDetachedFromActivity")
        if (requestCode == 5) {
            if (grantResults != null && grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation()
                } else {
                    MapDialog.ShowDialog.showMapPermission(ActivityUtils.getTopActivity())
                }
            }
        }
        return false
    }


}
