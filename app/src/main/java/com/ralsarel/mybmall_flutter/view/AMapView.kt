/*
 * Hosts an AMap TextureMapView as a Flutter platform view and relays map events to Dart as JSON
 * strings over a per-view BasicMessageChannel. Construction creates the map, configures its UI,
 * installs the channel handler and map listeners, starts or requests location, and registers for
 * activity lifecycle callbacks, in that order. Taps, long presses, location fixes and pinch
 * gestures all go through addCurrentMarker or sendMessageToFlutter, so they share one movable
 * marker and one outgoing channel. The lifecycle callbacks forward pause, resume, save and destroy
 * to the map only for the activity that was on top at construction. dispose() detaches everything
 * once and destroys the map.
 */
package com.ralsarel.mybmall_flutter.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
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
import com.ralsarel.mybmall_flutter.R
import com.ralsarel.mybmall_flutter.map.MapMessageHandler
import com.ralsarel.mybmall_flutter.map.MapType
import com.ralsarel.mybmall_flutter.map.bean.ChannelMessageData
import com.ralsarel.mybmall_flutter.map.bean.LatLonBean
import com.ralsarel.mybmall_flutter.map.bean.MarkerClickData
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StringCodec
import io.flutter.plugin.platform.PlatformView
import java.lang.reflect.Field
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Kotlin runs the property initializers and both init blocks in declaration order, so every field
 * declared after the first init block is assigned only after setup() returns; setup() must not
 * depend on values those later fields set.
 */
class AMapView(
    private val context: Context,
    private val id: Int,
    private val binaryMessenger: BinaryMessenger,
    val type: MapType

) : PlatformView, Application.ActivityLifecycleCallbacks, AMap.OnMyLocationChangeListener,
    GeocodeSearch.OnGeocodeSearchListener {

    private val methodChannelPrefix = "com.garrevio/mapView"
    /**
     * Makes the channel name unique per platform view; for id 7 it ends in "/map7", so the Dart
     * side must listen on the same id.
     */
    private val mapMethodChannelName = "${methodChannelPrefix}/map${id}"
    private val mapView = TextureMapView(context)
    /**
     * Identifies the hosting activity so the lifecycle callbacks below can ignore every other
     * activity in the application.
     */
    private val registrarActivityHashCode: Int = ActivityUtils.getTopActivity().hashCode()
    private val messageChannel =
        BasicMessageChannel(binaryMessenger, mapMethodChannelName, StringCodec.INSTANCE)
    /**
     * Guards against a second dispose() and stops lifecycle callbacks from reaching a destroyed
     * map.
     */
    private var disposed = false
    /**
     * Assigned in initChannel() during construction, so markerClicked can rely on it once any
     * listener fires.
     */
    lateinit var messageHandler: MapMessageHandler

    init {
        setup()
    }

    override fun getView(): View {
        makeWindowTransparent()
        Log.d("amap", "type is ${type.name}")
        return mapView
    }

    /**
     * Posted so it runs after the view is attached; before that the parent is null and the method
     * returns without doing anything.
     */
    private fun makeWindowTransparent() {
        mapView.post(object : Runnable {
            override fun run() {
                try {
                    var parent: ViewParent? = mapView.parent
                    if (parent == null) {
                        return;
                    }
                    // Walks up to the topmost ViewParent, which is the object whose getView method
                    // is called reflectively.
                    while (parent!!.getParent() != null) {
                        parent = parent.getParent()
                    }
                    val getViewMethod = parent.javaClass.getDeclaredMethod("getView")
                    val obj = getViewMethod.invoke(parent)
                    // Reads the private mWindow field of the returned object and clears its
                    // background so the texture view can show through; any missing method or field
                    // ends in the catch, which only logs.
                    val windowField: Field = obj.javaClass.getDeclaredField("mWindow")
                    windowField.setAccessible(true)
                    val window: Window = windowField.get(obj) as Window
                    windowField.setAccessible(false)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    Log.d("AMapView", "abc::" + window)
                } catch (e: Exception) {
                    Log.d("AMapView", "makeWindowTransparent failed: $e")
                }
            }
        });
    }

    /**
     * Does nothing on an empty list; otherwise it animates over 300 ms so every point fits, with
     * boundsSize as the padding in pixels.
     */
    fun zoomToSpan(pointList: List<LatLng>, boundsSize: Int) {
        if (!pointList.isNullOrEmpty()) {
            val bounds = getLatLngBounds(pointList)
            // 移动地图，所有marker自适应显示
            mapView.map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    boundsSize
                ), 300, null
            )
        }
    }

    /**
     * Widens one builder point by point, so the result is the smallest box containing every LatLng
     * in the list.
     */
    private fun getLatLngBounds(pointList: List<LatLng>): LatLngBounds {
        val bounds = LatLngBounds.builder()
        pointList?.forEach {
            bounds.include(it)
        }
        return bounds.build()
    }

    /**
     * Unregisters the lifecycle callbacks from the current top activity's application; this
     * assumes it shares the application instance used at registration.
     */
    override fun dispose() {
        if (disposed) {
            return
        }

        disposed = true
        val activity = ActivityUtils.getTopActivity()
        activity.application.unregisterActivityLifecycleCallbacks(this)
        messageChannel.setMessageHandler(null)
        mapView.onDestroy()
    }

    /**
     * The map must get onCreate before its AMap is configured, and the channel handler must exist
     * before listeners can send messages.
     */
    private fun setup() {
        mapView.onCreate(null)

        setUpMap()

        initChannel()

        val activity = ActivityUtils.getTopActivity()
        activity.application.registerActivityLifecycleCallbacks(this)
    }

    private fun setUpMap() {
        mapView.map.setOnMyLocationChangeListener(this)// 定位监听
        val myLocationStyle = MyLocationStyle()
        val aMap = mapView.map
        //隐藏高德地图的缩放控制按钮。
        aMap.uiSettings.isZoomControlsEnabled = false
        //开启高德地图的缩放手势功能。
        aMap.uiSettings.isZoomGesturesEnabled = true
        //开启高德地图的滑动手势功能。
        aMap.uiSettings.isScrollGesturesEnabled = true
        //隐藏高德地图的转动手势功能。
        aMap.uiSettings.isRotateGesturesEnabled = false
        //隐藏高德地图的倾斜手势功能。
        aMap.uiSettings.isTiltGesturesEnabled = false
        //显示高德地图中定位按钮。
        aMap.uiSettings.isMyLocationButtonEnabled = true
        //显示高德地图的比例尺。
        aMap.uiSettings.isScaleControlsEnabled = true
        //设置高德Logo的位置。
        aMap.uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT)

        // Assigned after the earlier setting, so the location button ends up hidden.
        mapView.map.uiSettings.isMyLocationButtonEnabled = false

        // LOCATION_TYPE_LOCATE asks for a single fix, which arrives through onMyLocationChange.
        aMap.myLocationStyle = myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
    }

    /**
     * Turning location off first forces a fresh fix when it is already enabled; the style then
     * hides the SDK's own location dot, because addCurrentMarker draws the pin instead.
     */
    fun startLocation() {
        if (mapView.map.isMyLocationEnabled) {
            mapView.map.isMyLocationEnabled = false
        }
        mapView.map.isMyLocationEnabled = true
        mapView.map.myLocationStyle = mapView.map.myLocationStyle.showMyLocation(false)
    }

    /**
     * Treats a supplied point as a successful fix, so it moves the pin and also sends
     * "startLocation" to Flutter.
     */
    fun setPreLocation(prePoint: LatLonPoint) {
        Log.d("amap", "setPreLocation")
        locationSuccess(LatLng(prePoint.latitude, prePoint.longitude))
    }

    override fun onMyLocationChange(location: Location?) {
        if (location != null) {
            Log.d(
                "amap",
                "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude()
            )
            val bundle = location.extras
            // Only fixes that carry extras with error code 0 move the marker. A failed fix is only
            // logged.
            if (bundle != null) {
                val errorCode = bundle.getInt(
                    MyLocationStyle.ERROR_CODE
                )
                val errorInfo = bundle.getString(
                    MyLocationStyle.ERROR_INFO
                )
                // 定位类型，可能为GPS WIFI等，具体可以参考官网的定位SDK介绍
                val locationType = bundle.getInt(
                    MyLocationStyle.LOCATION_TYPE
                )
                // A non-zero code still reaches the log below with its error info and location
                // type.
                if (errorCode == 0) {
                    locationSuccess(LatLng(location.latitude, location.longitude))
                }
                Log.d(
                    "amap",
                    "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType
                )
            } else {
                Log.d("amap", "定位信息， bundle is null ")
            }
        } else {
            Log.d("amap", "定位失败")
        }
    }


    private fun initChannel() {
        messageHandler = MapMessageHandler(mapView, this)
        messageChannel.setMessageHandler(messageHandler)
        //地图加载结束
        mapView.map.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            // Zooms out to level 3 once tiles are loaded, then tells Flutter it can start issuing
            // map commands.
            override fun onMapLoaded() {
                mapView.map.moveCamera(CameraUpdateFactory.zoomTo(3F))
                sendMessageToFlutter(ChannelMessageData("onMapLoaded"))
            }
        })

        // 判读权限
        if (PermissionChecker.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            // When permission is missing, location is not started here; nothing in this class
            // starts it after the request returns.
            ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 5)
        } else {
            startLocation()
        }
        // For a type whose code is 4, no marker click, tap or long-press listener is set, so those
        // events neither move the pin nor reach Flutter.
        if (type.code != 4) {
            //marker点击
            mapView.map.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    markerClicked(marker)
                    // Returning true consumes the click, so the SDK does not run its default
                    // marker click handling.
                    return true
                }
            })

            // Taps and long presses both move the pin and camera to the touched point before
            // reporting it under their own event names.
            mapView.map.setOnMapClickListener(object : AMap.OnMapClickListener {
                override fun onMapClick(latLng: LatLng) {
                    addCurrentMarker(latLng)
                    sendMessageToFlutter(ChannelMessageData("onMapClicked", LatLonBean(latLng)))
                }
            })

            mapView.map.setOnMapLongClickListener(object : AMap.OnMapLongClickListener {
                override fun onMapLongClick(p0: LatLng) {
                    addCurrentMarker(p0)
                    sendMessageToFlutter(ChannelMessageData("onMapLongClicked", LatLonBean(p0)))
                }
            })
        }

        mapView.map.setOnMapTouchListener(object : AMap.OnMapTouchListener {
            override fun onTouch(event: MotionEvent) {
                // Masking the action strips the pointer index, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match for whichever finger changes.
                val fingerCount: Int = event.pointerCount
                val fingerAction: Int = (event.action) and MotionEvent.ACTION_MASK
                // Distances are measured when the second finger touches down and when one of two
                // fingers lifts; coordinates are cut to ints before squaring.
                if ((fingerAction == MotionEvent.ACTION_POINTER_DOWN) && fingerCount == 2) {
                    // 触控起始点间x轴距离
                    val nFingerTempX = abs(event.getX(0).toInt() - event.getX(1).toInt())
                    // 触控起始点间y轴距离
                    val nFingerTempY = abs(event.getY(0).toInt() - event.getY(1).toInt())
                    // 触控起始点间的线段距离
                    nLenStart = sqrt((nFingerTempX * nFingerTempX + nFingerTempY * nFingerTempY).toDouble())
                } else if ((fingerAction == MotionEvent.ACTION_POINTER_UP) && fingerCount == 2) {
                    // 触控结束点的x轴方向的距离
                    val nFingerTempX = abs(event.getX(0).toInt() - event.getX(1).toInt())
                    // 触控结束点的Y轴方向的距离
                    val nFingerTempY = abs(event.getY(0).toInt() - event.getY(1).toInt())
                    // 触控结束点的线段距离
                    nLenEnd = sqrt((nFingerTempX * nFingerTempX + nFingerTempY * nFingerTempY).toDouble())
                    // Example: fingers at (100,100) and (200,100) give a start of 100; lifting at
                    // (50,100) and (250,100) gives 200, so it counts as an enlarge; equal lengths
                    // send nothing.
                    if (nLenEnd > nLenStart) {
                        //掌开放大
                        if (!isZoomEnlargeShow) {
                            // Each direction is reported only once; the flag is persisted, so
                            // later instances read it in the second init block and stay silent.
                            isZoomEnlargeShow = true
                            saveZoomTag(ActivityUtils.getTopActivity(), "ZoomEnlarge", "ZoomEnlarge")
                            sendMessageToFlutter(ChannelMessageData("MAP_ZOOM_Enlarge", 1))
                        }
                    } else if (nLenEnd < nLenStart) {
                        //手掌缩小
                        if (!isZoomNarrowShow) {
                            isZoomNarrowShow = true
                            saveZoomTag(ActivityUtils.getTopActivity(), "ZoomNarrow", "ZoomNarrow")
                            sendMessageToFlutter(ChannelMessageData("MAP_ZOOM_Narrow", 1))
                        }
                    }
                }
            }
        })

        Log.d("MAP", mapMethodChannelName)
    }

    var nLenStart: Double = 0.toDouble() //记录两指按下时两指之间的距离
    var nLenEnd: Double = 0.toDouble() // 记录抬起一指时两指之间的距离
    private var isZoomNarrowShow: Boolean = false
    private var isZoomEnlargeShow: Boolean = false

    /**
     * Stores the value under a key equal to the preferences file name; both callers pass the same
     * string for tip and zoomTag.
     */
    private fun saveZoomTag(activity: Activity, tip: String, zoomTag: String) {
        val editor: SharedPreferences.Editor = activity.getSharedPreferences(zoomTag, Context.MODE_PRIVATE).edit()
        editor.putString(zoomTag, tip)
        editor.apply()
    }

    /**
     * Returns an empty string when nothing was saved, which the init block reads as the gesture
     * not yet reported.
     */
    private fun getZoomTag(zoomTag: String, activity: Activity): String {
        val sharedPreferences: SharedPreferences = activity.getSharedPreferences(zoomTag, Context.MODE_PRIVATE)
        return sharedPreferences.getString(zoomTag, "")!!
    }

    /**
     * Runs after setup(), so it overwrites the false defaults with the persisted flags before any
     * touch can be processed.
     */
    init {
        isZoomNarrowShow = getZoomTag("ZoomNarrow", ActivityUtils.getTopActivity()).length > 0
        isZoomEnlargeShow = getZoomTag("ZoomEnlarge", ActivityUtils.getTopActivity()).length > 0
    }


    /**
     * Always moves the pin and camera; the "startLocation" message is sent only when search is
     * true, which is the default.
     */
    fun locationSuccess(it: LatLng, search: Boolean = true) {
        addCurrentMarker(it)
        if (search) {
            sendMessageToFlutter(ChannelMessageData("startLocation", LatLonBean(it)))
        }
    }

    private fun markerClicked(marker: Marker) {
        val option = marker.options
        val msnippet = option?.snippet
        val mtitle = option?.title

        // The location pin and custom markers carry no snippet: they are sent with an empty type.
        val markerClickDataModel = MarkerClickData(msnippet ?: "", mtitle ?: "")
        // Only markers whose snippet is exactly "colliery" also update the message handler, using
        // the id taken from the built click data, before Flutter is told.
        if (msnippet == "colliery") {
            messageHandler.updateCollieryMarker(markerClickDataModel.id)
        }

        sendMessageToFlutter(ChannelMessageData("onMarkerClicked", markerClickDataModel))
    }

    /**
     * The single pin reused by taps, long presses and location fixes; it stays null until the
     * first of these.
     */
    var pointMarker: Marker? = null

    /**
     * Each call recenters and forces zoom 12, even if the user had zoomed elsewhere.
     */
    private fun addCurrentMarker(latLng: LatLng) {
        //实例化CameraUpdate对象并设定地图中心点
        mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        //实例化CameraUpdate对象并设定地图缩放级别
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(12F))

        // Creates the draggable flat marker lazily; later calls only move it, so at most one pin
        // exists.
        if (pointMarker == null) {
            val markerOptions = MarkerOptions()

            markerOptions
                .position(latLng)
                .title("")
                .alpha(1f)
                .draggable(true)
                .setFlat(true)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ActivityUtils.getTopActivity().resources, R.mipmap.ico_map_mark)))

            pointMarker = mapView.map.addMarker(markerOptions)
        } else {
            pointMarker?.position = latLng
        }
    }

    /**
     * Both are created lazily and reused, so each reverse geocode request replaces the previous
     * query's point.
     */
    var regeocodeQuery: RegeocodeQuery? = null
    var geocodeSearch: GeocodeSearch? = null


    private fun processGeocodeSearch(latLonPoint: LatLonPoint) {
        if (geocodeSearch == null) {
            geocodeSearch = GeocodeSearch(ActivityUtils.getTopActivity())
            if (geocodeSearch != null) {
                geocodeSearch!!.setOnGeocodeSearchListener(this)
            }
        }
        if (regeocodeQuery == null) {
            // Searches within 2000 metres of the point using the AMap coordinate system.
            regeocodeQuery = RegeocodeQuery(latLonPoint, 2000.0f, GeocodeSearch.AMAP)
        } else {
            regeocodeQuery!!.point = latLonPoint
        }

        // Asynchronous; the result arrives in onRegeocodeSearched on the listener set above.
        geocodeSearch?.getFromLocationAsyn(regeocodeQuery)
    }

    /**
     * Only a success code forwards anything, and the whole RegeocodeResult, which may be null, is
     * sent under "onMapLongClicked".
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null) {
                regeocodeResult?.regeocodeAddress?.pois?.forEach {

                }

            }
            sendMessageToFlutter(ChannelMessageData("onMapLongClicked", regeocodeResult))
        }
    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }

    /**
     * Gson turns the message into JSON, and StringCodec sends it as a plain string that the Dart
     * side must decode.
     */
    fun sendMessageToFlutter(message: ChannelMessageData) {
        val jsonStr = Gson().toJson(message)
        Log.d("MAP", jsonStr)
        messageChannel.send(jsonStr)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Each callback below uses the same guard: it ignores calls after dispose and calls from
        // any activity other than the registering one.
        if (disposed || activity.hashCode() != registrarActivityHashCode) {
            return
        }
        mapView.onCreate(savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        if (disposed || activity.hashCode() != registrarActivityHashCode) {
            return
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (disposed || activity.hashCode() != registrarActivityHashCode) {
            return
        }
        mapView.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        if (disposed || activity.hashCode() != registrarActivityHashCode) {
            return
        }
        mapView.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        if (disposed || activity.hashCode() != registrarActivityHashCode) {
            return
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (disposed || activity.hashCode() != registrarActivityHashCode) {
            return
        }
        mapView.onSaveInstanceState(outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (disposed || activity.hashCode() != registrarActivityHashCode) {
            return
        }
        // Destroys the map when the hosting activity goes away, even if Flutter never calls
        // dispose().
        mapView.onDestroy()
    }
}
