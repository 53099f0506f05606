/*
 * Routes JSON messages from a Flutter BasicMessageChannel to an AMap TextureMapView and its
 * companion AMapView. onMessage parses an envelope of "id" and "data", and handle picks an
 * operation by id: moving the camera, adding single or bulk markers, switching marker sets, or
 * starting location. Bulk marker sets are built by MarkerHelper on an IO thread. They are then
 * drawn on the main thread after clearMarkers wipes the map and drops customView.pointMarker.
 * Gson-encoded replies are sent only by getCenterPoint and on error paths; the other operations
 * answer nothing.
 */
package com.ralsarel.mybmall_flutter.map

import android.Manifest
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.ralsarel.mybmall_flutter.R
import com.ralsarel.mybmall_flutter.map.bean.ChannelMessageData
import com.ralsarel.mybmall_flutter.view.AMapView

import io.flutter.plugin.common.BasicMessageChannel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class MapMessageHandler(
    internal val  mapView: TextureMapView,
    internal val  customView: AMapView
) : BasicMessageChannel.MessageHandler<String> {
    /**
     * Holds the area and colliery marker lists and the point list that the marker methods draw
     * from; it is built once, from the activity on top at construction time.
     */
    lateinit var markerHelper: MarkerHelper

    init {
        markerHelper = MarkerHelper(ActivityUtils.getTopActivity())
    }

    /**
     * A null message is dropped with no reply. JSONObject.get throws when "id" is missing, which
     * lands in the catch and replies with id "???". A non-string id, such as {"id": 5}, reaches
     * the else branch and replies with id "5" and success false.
     */
    override fun onMessage(message: String?, reply: BasicMessageChannel.Reply<String>) {
        if (message == null) return
        try {
            val jObj = JSONObject(message)
            val id = jObj.get("id")
            // opt yields null when "data" is absent, so each handler checks the type itself.
            val data = jObj.opt("data")
            if (id is String && id.isNotBlank()) {
                handle(id, data, reply)
            } else {
                Log.e("MAP", "method id is absent.")
                val idRsp = id?.toString() ?: "???"
                commonReply(idRsp, false, "method id is absent", reply)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            commonReply("???", false, e.localizedMessage, reply)
        }
    }

    /**
     * Unknown ids fall through with no reply. For moveToPosition, markersAdd and
     * markersTypeChange, non-object data is ignored silently, while markerCustomAdd and markerAdd
     * answer with a failure reply.
     */
    private fun handle(methodId: String, data: Any?, reply: BasicMessageChannel.Reply<String>) {
        when(methodId) {
            "getCenterPoint" -> getCenterPoint(reply)
            "moveToPosition" -> {
                if (data is JSONObject) {
                    movePosition(data, reply)
                }
            }
            "markerCustomAdd" -> {
                if (data is JSONObject) {

                    addCustomMarker(data, reply)
                } else {
                    commonReply(methodId, false, "参数错误", reply)
                }
            }
            "markerAdd" -> {
                if (data is JSONObject) {

                    addMarker(data, reply)
                } else {
                    commonReply(methodId, false, "参数错误", reply)
                }
            }
            "markersAdd" -> {
                if (data is JSONObject) {
                    addMarkers(data, reply)
                }

            }
            "markersTypeChange" -> {
                if (data is JSONObject) {

                    changeMarkerType(data, reply)
                }

            }
            "setPreLocation" -> {
                setPrePoint(data, reply)
            }
            "startLocation" -> {
                startLocation(data, reply)
            }

        }
    }

    /**
     * Without fine-location permission this only requests it, with request code 5, and returns.
     * Location starts only on a later call made after the grant.
     */
    private fun startLocation(data: Any?, reply: BasicMessageChannel.Reply<String>) {

        if (PermissionChecker.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
              ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(),
                  arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 5)

          } else {
              customView?.startLocation()

          }


    }

    /**
     * Non-object data is ignored. A missing "lat" or "lng" throws out to onMessage's catch, which
     * replies with id "???".
     */
    private fun setPrePoint(data: Any?, reply: BasicMessageChannel.Reply<String>) {
       if(data is JSONObject) {
           val lat = data.getDouble("lat")
           val lng = data.getDouble("lng")
            val point = LatLonPoint(lat, lng)
            customView!!.setPreLocation(point)
        }
    }

    /**
     * Type 1 shows area markers, and any other value shows colliery markers. A missing "type"
     * throws out to onMessage's catch.
     */
    private fun changeMarkerType(data: JSONObject, reply: BasicMessageChannel.Reply<String>) {
        val markerType = data.getInt("type")
        // Without "areaId" all colliery markers are shown.
        val areaId: String? = data.optString("areaId", null)
        // Clearing first makes the new set replace the old one; it also removes the location dot.
        clearMarkers()
        if(markerType == 1) {
            // The cast requires MarkerHelper's list to be an ArrayList. The true flag asks AMap to
            // move the camera so the added markers are in view.
            mapView.map.addMarkers(markerHelper.areaMarkers as ArrayList<MarkerOptions>?, true)
        }else {
            if (areaId != null) {
                areaClickListener(areaId)
            }else{
                mapView.map.addMarkers(markerHelper.collieryMarkers as ArrayList<MarkerOptions>?, true)
            }
        }
    }

    /**
     * map.clear removes every overlay, so pointMarker is nulled so that it no longer refers to a
     * removed marker.
     */
    internal fun clearMarkers(){
        customView.pointMarker = null
        mapView.map.clear(); //清理地图上覆盖层，包括定位蓝点
    }
    /**
     * The "markerData" array is turned back into a string for MarkerHelper.dataInit, which runs on
     * an IO thread. The map is redrawn on Main once it finishes. A missing "markerType" or
     * "markerData" is only printed, and no reply is sent.
     */
    private fun addMarkers(data: JSONObject, reply: BasicMessageChannel.Reply<String>) {
        try {
          val markerType =  data.getInt("markerType")
            val dataArr = data.getJSONArray("markerData")
            // The try above only covers reading the fields; errors inside this coroutine go to its
            // exception handler.
            GlobalScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                withContext(Dispatchers.IO) {
                    markerHelper.dataInit(dataArr.toString())
                }

                // withContext suspends until dataInit returns, so the marker lists are filled
                // before they are drawn.
                clearMarkers()
                if(markerType == 1) {
                    mapView.map.addMarkers(markerHelper.areaMarkers as ArrayList<MarkerOptions>?, true)
                }else {
                    mapView.map.addMarkers(markerHelper.collieryMarkers as ArrayList<MarkerOptions>?, true)
                }
            }


        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one plain marker on top of the existing ones without clearing the map or moving the
     * camera. It expects {"at":{"latitude","longitude"},"marker":{"title","snippet"}}, and any
     * missing key is only printed.
     */
    private fun addMarker(data: JSONObject, reply: BasicMessageChannel.Reply<String>) {
        try {
            val at = data.getJSONObject("at")
            val markerData = data.getJSONObject("marker")
            val markerOp = MarkerOptions().position(LatLng(at.getDouble("latitude"), at.getDouble("longitude")))
                .title(markerData.getString("title"))
                .snippet(markerData.getString("snippet"))
            mapView.map.addMarker(markerOp)

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * MarkerHelper filters by area on an IO thread, and the map is redrawn on Main.
     */
    private fun areaClickListener(areaId: String) {
        GlobalScope.launch (Dispatchers.IO) {
            markerHelper.areaClickListener(areaId)
            val latLngList = markerHelper.latList
            withContext(Dispatchers.Main) {
                clearMarkers()
                mapView.map.addMarkers(markerHelper.collieryMarkers as ArrayList<MarkerOptions>?, true)

                // With two or more points the camera fits them all with 60dp padding. With exactly
                // one it animates to zoom 10 over 300 ms. With none or null it keeps the framing
                // from addMarkers.
                if (latLngList != null) {
                    if (latLngList.size > 1) {
                        customView.zoomToSpan(
                            latLngList,
                            SizeUtils.dp2px(60f)
                        )
                    } else if (latLngList.size == 1) {
                        val latLng = latLngList.get(0)
                        Log.e("mpeng", " lat latLng  lati  is " + latLng.latitude)
                        mapView.map.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(latLng, 10f, 0f, 0f)
                            ), 300, null
                        )

                    }
                }

            }


        }
    }

    /**
     * Unlike areaClickListener, this filters and redraws on the calling thread, with no dispatcher
     * switch.
     */
    fun updateCollieryMarker(collieryId: String) {
        markerHelper.collieryClickListener(collieryId)
        clearMarkers()
        mapView.map.addMarkers(markerHelper.collieryMarkers as ArrayList<MarkerOptions>?, true)
    }
    /**
     * All three fields are required. A missing one is printed and nothing moves; no reply is sent
     * in either case.
     */
    private fun movePosition(data: JSONObject, reply: BasicMessageChannel.Reply<String>) {
        try {
            val lat = data.getDouble("lat")
            val lng = data.getDouble("lng")
            val destLatLng = LatLng(lat, lng)
            val needSearch = data.getBoolean("needSearch")
            customView.locationSuccess(destLatLng, needSearch)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The reply has the shape {"id":"getCenterPoint","data":{"longitude":x,"latitude":y}} with no
     * success field, unlike commonReply.
     */
    private fun getCenterPoint(reply: BasicMessageChannel.Reply<String>) {
        val aMap = mapView.map
        //获取地图中心点坐标
        val cp = aMap.cameraPosition.target
        val map = mapOf("id" to "getCenterPoint", "data" to mapOf("longitude" to cp.longitude, "latitude" to cp.latitude))
        reply.reply(Gson().toJson(map))
    }

    /**
     * A null message is sent as an empty string, so "message" is always a string in the JSON.
     */
    private fun commonReply(methodId: String, success: Boolean, message: String?, reply: BasicMessageChannel.Reply<String>) {
        val map = mapOf("id" to methodId, "success" to success, "message" to (message ?: ""))
        reply.reply(Gson().toJson(map))
    }

    /**
     * Inflates one info-window view and adds a flat marker with the app icon. changeLatLng then
     * recenters on that point while keeping the current zoom.
     */
    private fun addCustomMarker(data: JSONObject, reply: BasicMessageChannel.Reply<String>) {
        try {
            val at = data.getJSONObject("at")
            val markerData = data.getJSONObject("marker")
            val myCustomView = View.inflate(ActivityUtils.getTopActivity(), R.layout.map_infowindow, null)
            val marker0 = MarkerOptions().setFlat(true).position(LatLng(at.getDouble("latitude"), at.getDouble("longitude")))
                .infoWindowEnable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ActivityUtils.getTopActivity().resources, R.mipmap.ico_map_mark)))
            val marker = mapView.map.addMarker(marker0)
            mapView.map.moveCamera(
                CameraUpdateFactory.changeLatLng(
                    LatLng(
                        at.getDouble("latitude"),
                        at.getDouble("longitude")))
            )
            // The adapter is set on the whole map, replacing any earlier one. From then on every
            // marker's info window shows this view filled from this call's markerData.
            mapView.map.setInfoWindowAdapter(object  :AMap.InfoWindowAdapter{
                override fun getInfoWindow(marker: Marker?): View {
                    forMateInfoWindowView(marker!!, myCustomView,markerData, reply )
                    return myCustomView
                }

                override fun getInfoContents(marker: Marker?): View {
                    forMateInfoWindowView(marker!!, myCustomView,markerData, reply )
                    return myCustomView
                }

            })
            // Opens the window right away, so the adapter fills the view for the new marker
            // without a tap.
            marker.showInfoWindow()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Writes the name and a "province city area" line joined by single spaces, so "A", "B", "C"
     * shows as "A B C". getString throws if any of these keys is missing.
     */
    fun forMateInfoWindowView(
        marker: Marker,
        infoWindow: View,
        markerData: JSONObject, reply: BasicMessageChannel.Reply<String>
    ) {
        val tvName: TextView = infoWindow.findViewById(R.id.tv_name)
        val adr: TextView = infoWindow.findViewById(R.id.txt_province)
        adr.text =
            "${markerData.getString("province")} ${markerData.getString("city")} ${markerData.getString("area")}"

        tvName.text =
            "${markerData.getString("name")}"


        // A tap on the window sends "markerNavigation" with an empty payload to Flutter through
        // customView.
        infoWindow.setOnClickListener {
            customView.sendMessageToFlutter(ChannelMessageData("markerNavigation", ""))


        }
    }
}
