/*
 * One AMap TextureMapView per Flutter platform view, each with its own method channel. The init
 * block applies every creation parameter that is present, then starts listening. marker#add turns
 * Dart's map into MarkerOptions, takes the icon from the shared MarkerIconFactory or from a
 * Flutter asset, and adds the marker. dispose unhooks the channel and destroys the map. Instances
 * come only from create.
 */
package com.valrovan.amap.map

import android.content.Context
import android.view.View
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MyLocationStyle
import com.valrovan.amap.AmapPlugin
import com.valrovan.amap.map.apis.MarkerIconFactory
import com.valrovan.amap.map.bean.MapCreationParams
import com.valrovan.amap.map.bean.MarkerOptionData
import com.valrovan.amap.map.bean.MyLocationStyleData
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.platform.PlatformView

/**
 * The map platform view of the amap plug-in: set up from its creation params; Dart adds markers
 * on "com.valrovan.amap/map_<id>" ("marker#add", a MarkerOptionData map; answers the marker's id).
 */
class PlatformMapView private constructor(
    context: Context,
    id: Int,
    private val registrar: PluginRegistry.Registrar,
    params: MapCreationParams?
) : PlatformView, MethodChannel.MethodCallHandler {

    private val mapView = TextureMapView(context)
    /**
     * The view id in the name keeps each map's channel apart; for example, id 3 listens on
     * "com.valrovan.amap/map_3".
     */
    private val channel = MethodChannel(registrar.messenger(), "com.valrovan.amap/map_$id")

    init {
        // onCreate must run before map is used; null means there is no saved state to restore.
        mapView.onCreate(null)
        val map = mapView.map
        params?.androidKey?.run { MapsInitializer.setApiKey(this) }
        params?.cameraPosition?.run {
            // The camera moves only when valid() holds, but the zoom limits apply either way; the
            // Double zooms become Float.
            if (valid()) map.moveCamera(CameraUpdateFactory.newCameraPosition(toCameraPosition()))
            minZoom?.run { map.minZoomLevel = toFloat() }
            maxZoom?.run { map.maxZoomLevel = toFloat() }
        }
        params?.settings?.applyTo(map.uiSettings)
        params?.myLocationStyle?.run {
            map.myLocationStyle = toMyLocationStyle(this)
            // The my-location layer is switched on only when a style was given.
            map.isMyLocationEnabled = true
        }
        if (AmapPlugin.showDebugMessage) android.util.Log.d("MAP", "PlatformMapView $id: $params")
        // Registered last, so no Dart call can reach a half-configured map.
        channel.setMethodCallHandler(this)
    }

    private fun toMyLocationStyle(data: MyLocationStyleData): MyLocationStyle {
        val style = MyLocationStyle()
        // Each style field left null keeps MyLocationStyle's own default.
        data.aMapMyLocationType?.run { style.myLocationType(this) }
        data.radiusFillColor?.run { style.radiusFillColor(toInt()) }
        data.strokeColor?.run { style.strokeColor(toInt()) }
        data.strokeWidth?.run { style.strokeWidth(this) }
        data.interval?.run { style.interval(this) }
        registrar.loadFlutterImage(data.myLocationIcon)?.run { style.myLocationIcon(BitmapDescriptorFactory.fromBitmap(this)) }
        return style
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "marker#add" -> {
                // The arguments pass through JSON to reach the data class; missing or unparsable
                // arguments answer an error that echoes them back.
                val data = call.arguments?.toJson().parseObject<MarkerOptionData>()
                if (data == null) {
                    result.error("marker#add", "bad marker", call.arguments)
                    return
                }
                val options = data.toMarkerOptions()
                // A view from the factory wins over the icon asset. Without an attached activity,
                // a factory or a view, the asset is used if it loads; otherwise AMap's default
                // marker is drawn.
                val iconView: View? = registrar.activity()?.let { markerIconFactory?.createMarkerIcon(it, data) }
                if (iconView != null) {
                    options.icon(BitmapDescriptorFactory.fromView(iconView))
                } else {
                    registrar.loadFlutterImage(data.icon)?.run { options.icon(BitmapDescriptorFactory.fromBitmap(this)) }
                }
                val marker = mapView.map.addMarker(options)
                // Keeping the data on the marker lets later code read the marker's fields back
                // from a Marker.
                marker.`object` = data
                // Dart gets AMap's own marker id, not the data's id.
                result.success(marker.id)
            }
            else -> result.notImplemented()
        }
    }

    override fun getView(): View = mapView

    override fun dispose() {
        // The channel is unhooked first, so no call reaches a destroyed map.
        channel.setMethodCallHandler(null)
        mapView.onDestroy()
    }

    companion object {
        /** Draws marker icons of every map view (set by an app-side plug-in); null: plain icons. */
        private var markerIconFactory: MarkerIconFactory? = null

        /**
         * The factory is shared by every view and affects only markers added after it is set.
         */
        fun setMarkerIconFactory(factory: MarkerIconFactory) {
            markerIconFactory = factory
        }

        fun create(context: Context, id: Int, registrar: PluginRegistry.Registrar, params: MapCreationParams?): PlatformView {
            return PlatformMapView(context, id, registrar, params)
        }
    }
}
