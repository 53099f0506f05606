/*
 * Turns the marker list sent in a Flutter method call into AMap MarkerOptions and keeps the parsed
 * list as shared singleton state for lookups by id. Each conversion clears the previous state,
 * parses the JSON arguments with Gson, and builds one option per location in list order. Type 1
 * locations render the inflated area layout as a bitmap, and others go through BitmapHelper. When
 * the area click flag is set, positions of subType 1 locations are gathered in latList.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.ralsarel.mybmall_flutter.R
import io.flutter.plugin.common.MethodCall
import org.json.JSONObject

object GoodsMarkerHelper {

    /**
     * This holds the latest parsed payload and stays null before the first conversion or after
     * clearDataSource.
     */
    var markerSources: MarkerListBean? = null

    var isAreaClick = false

    /**
     * This is filled only during a conversion with isAreaClick set, and holds only subType 1
     * positions.
     */
    var latList: MutableList<LatLng>? = null

    private var mineMarkerView: View? = null

    private var mineMarkerBg: LinearLayout? = null

    /**
     * One view is inflated on first use and reused for every area marker, with its texts
     * overwritten each time.
     */
    private var areaMarkerVIew: View? = null

    fun covertToMarkerOptions(call: MethodCall): ArrayList<MarkerOptions> {
        clearDataSource()
        // The arguments must be a JSONObject, or the cast throws. Gson maps its keys onto
        // MarkerListBean fields.
        markerSources = Gson().fromJson((call.arguments as JSONObject).toString(), MarkerListBean::class.java)
        isAreaClick = markerSources?.isAreaClick ?: false

        // A fresh list is created before mapping so convertBeanToMarker can append to it.
        latList = ArrayList()

        return markerSources?.locations?.map {
                    convertBeanToMarker(it, isAreaClick)
        }?.toMutableList() as ArrayList<MarkerOptions>
    }

    fun clearDataSource() {
        markerSources = null
        latList = null
    }

    /**
     * This is a linear search that returns the first location whose id matches, or null when
     * nothing is loaded or nothing matches. Marker titles carry the id, so a tapped marker's title
     * resolves here.
     */
    fun fetchMarkerData(id: String?): MarkerBean? {
        markerSources?.locations?.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }

    private fun convertBeanToMarker(bean: MarkerBean, isAreaClick: Boolean): MarkerOptions {
        val latLng = LatLng(bean.lat, bean.lng)
        // For example, with isAreaClick true, a subType 1 location is collected and a subType 2
        // location is not.
        if (isAreaClick && bean.subType == 1) {
            latList?.add(latLng)
        }
        // Level becomes the z-index, so a level 3 marker draws above a level 1 marker.
        return MarkerOptions()
                .position(latLng)
                .title(bean.id)
                .alpha(1F)
                .draggable(false)
                .setFlat(true)
                .zIndex(bean.level.toFloat())
                .icon(BitmapDescriptorFactory.fromBitmap(if (bean.type == 1) getAreaMarker(bean) else getMineMarker(bean)))
    }

    private fun getMineMarker(bean: MarkerBean): Bitmap {
        return BitmapHelper.convertCoalToBitmap(bean)
    }

    /**
     * Status 1 shows a green badge, 2 or 3 a red one, and any other value hides it. The text falls
     * back to empty when title is null.
     */
    private fun updateStatus(status: Int, title: String?, markStatusTv: TextView?) {
        markStatusTv?.text = title ?: ""
        when (status) {
            1 -> {
                markStatusTv?.visibility = View.VISIBLE
                markStatusTv?.setBackgroundResource(R.drawable.shape_production_green)
            }
            2, 3 -> {
                markStatusTv?.visibility = View.VISIBLE
                markStatusTv?.setBackgroundResource(R.drawable.shape_production_red)
            }
            else -> {
                markStatusTv?.visibility = View.GONE
            }
        }
    }

    private fun getAreaMarker(bean: MarkerBean): Bitmap {
        if (areaMarkerVIew == null) {
            areaMarkerVIew = View.inflate(ActivityUtils.getTopActivity(), R.layout.area_marker, null)
        }
        // The cache left from the previous area marker is dropped so the next build draws the new
        // texts.
        areaMarkerVIew?.destroyDrawingCache()
        areaMarkerVIew?.findViewById<TextView>(R.id.area_name)?.text = bean.title
        areaMarkerVIew?.findViewById<TextView>(R.id.area_num)?.text = bean.subTitle
        return convertViewToBitmap(areaMarkerVIew!!)
    }

    /**
     * Unspecified measure specs let the view take its natural content size. It is then laid out at
     * the origin and rendered into its drawing cache bitmap.
     */
    private fun convertViewToBitmap(view: View): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        return view.drawingCache
    }

}
