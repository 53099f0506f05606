/*
 * Turns a JSON list of collieries into AMap marker options: one per colliery, plus one per mining
 * area showing how many collieries list it. dataInit rebuilds dataSource, areaMap and both marker
 * lists together, and must run before the click handlers. Those handlers change colliery
 * MarkerOptions in place, using zIndex as display state (10 default, 100 area-highlighted, 1000
 * selected) and redrawing each icon to match.
 */
package com.ralsarel.mybmall_flutter.map

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralsarel.mybmall_flutter.R
import com.ralsarel.mybmall_flutter.map.bean.CollieryInfoBean
import com.ralsarel.mybmall_flutter.map.bean.MineAreaBean

class MarkerHelper(var context: Context) {
    /**
     * Latest parsed collieries; click handlers find beans here by matching marker titles to ids.
     */
    private val dataSource = mutableListOf<CollieryInfoBean>()
    /**
     * Inflated once on first use, then refilled and snapshotted for every icon of that kind.
     */
    private var mineMarkerView:View?=null
    private var areaMarkerView:View?=null
    private var mineMarkerBg: LinearLayout?=null
    //矿产Map
    var areaMap= mutableMapOf<MineAreaBean,MutableList<CollieryInfoBean>>()
    /**
     * The zIndex of each entry doubles as state read and rewritten by the click handlers.
     */
    var collieryMarkers = mutableListOf<MarkerOptions>()
    var areaMarkers = mutableListOf<MarkerOptions>()
    /**
     * Positions of the collieries in the last clicked area; null when no area id matched.
     */
    var latList:List<LatLng>?=null
    /**
     * Expects a JSON array of CollieryInfoBean; previous data and markers are discarded first.
     */
    fun dataInit(data:String){
        dataSource.clear()
        val st= object : TypeToken<List<CollieryInfoBean>?>(){}.type
        val list:List<CollieryInfoBean> =  Gson().fromJson(data,st)
        dataSource.addAll(list)
        dataConvert()
    }
    private fun dataConvert(){
        collieryMarkers.clear()
        areaMap.clear()
        areaMarkers.clear()
        if (dataSource.size==0){
            return
        }

        // Each lambda registers the colliery under its areas, then yields its marker as the last
        // expression; every colliery marker starts at status 0, so zIndex 10.
        collieryMarkers.addAll(dataSource.map {
            convertCollierToAreaMap(it)
            convertCollierToMark(it,0)
        })

        Log.e("xdev","area map size is ${areaMap.size}")
        // Built after all grouping, so counts are final: an area listed by three collieries shows
        // "3家煤矿".
        areaMarkers.addAll(areaMap.map {
            convertAreaToMarker(it.key,it.value.size)
        })
    }

    /**
     * A colliery with several areas joins each area's list; because beans are map keys, grouping
     * follows MineAreaBean equality.
     */
    private fun convertCollierToAreaMap(collieryItem: CollieryInfoBean) {
        collieryItem.mineAreaList?.forEach {
            if (areaMap.containsKey(it)) {
                areaMap?.get(it)?.add(collieryItem)
            } else {
                areaMap[it] = mutableListOf(collieryItem)
            }
        }

    }

    /**
     * Snippet "area" separates these from colliery markers; zIndex 10000 keeps areas above every
     * colliery state.
     */
    private fun convertAreaToMarker(areaBean: MineAreaBean, mineSize:Int): MarkerOptions {
        val latLng = LatLng(areaBean.lat, areaBean.lng)
        return MarkerOptions()
            .position(latLng)
            .title(areaBean.id)
            .snippet("area")
            .alpha(1f)
            .draggable(false)
            .setFlat(true)
            .zIndex(10000f)
            .icon(
                BitmapDescriptorFactory
                    .fromBitmap(getAreaMarker(areaBean,mineSize))
            )
    }




    /**
     * Status 0 gives zIndex 10 and anything else 100; level 1000 is only set by
     * collieryClickListener.
     */
    private fun convertCollierToMark(collieryItem: CollieryInfoBean,status:Int): MarkerOptions {
        val latLng = LatLng(collieryItem.lat, collieryItem.lng)
        return MarkerOptions()
            .position(latLng)
            .title(collieryItem.id)
            .snippet("colliery")
            .alpha(1f)
            .draggable(false)
            .setFlat(true)
            .zIndex(if(status==0)10f else 100f)
            .icon(
                BitmapDescriptorFactory
                    .fromBitmap(getCoalMarker(collieryItem,status))
            )
    }


    /**
     * Status 0, 1 and 2 pick the default, fill and selected backgrounds; other values keep
     * whatever background the shared view last had. Price reads e.g. "500元/吨 起" for minPrice 500.
     */
    private fun getCoalMarker(beanMallCoal:CollieryInfoBean,status:Int): Bitmap  {

        if (mineMarkerView==null) {
            mineMarkerView = View.inflate(context,R.layout.marker_view, null)
        }
            mineMarkerView?.destroyDrawingCache()
            mineMarkerBg = mineMarkerView?.findViewById(R.id.ll_background)
            val name = mineMarkerView?.findViewById<TextView>(R.id.qp_text);
            val price = mineMarkerView?.findViewById<TextView>(R.id.qp_price);
            val status_tv_2 = mineMarkerView?.findViewById<TextView>(R.id.txt_production_status2);
            name?.text = beanMallCoal.name
            price?.text = beanMallCoal.minPrice.toString()+"元/吨 起"

            when(status){
                0->{
                    mineMarkerBg?.setBackgroundResource(R.mipmap.ico_mk_default)
                }
                1->{
                    mineMarkerBg?.setBackgroundResource(R.mipmap.ico_mk_fill)
                }
                2->{
                    mineMarkerBg?.setBackgroundResource(R.mipmap.ico_mk_selected)
                }

            }
            updateStatus(beanMallCoal.produceStatus,beanMallCoal.produceStatusText,status_tv_2)
        return convertViewToBitmap(mineMarkerView!!)
    }

    /**
     * produceStatus 1 shows a green badge, 2 or 3 a red one, and others hide it; null text becomes
     * empty.
     */
    private fun updateStatus(status:Int,statusText:String?,statusTextView:TextView?){
        statusTextView?.text = statusText ?: ""
        when(status){
            1->{
                statusTextView?.apply {
                    statusTextView.visibility= View.VISIBLE
                    statusTextView.setBackgroundResource(R.drawable.shape_production_green)
                }
            }
            2,3->{
                statusTextView?.apply {
                    visibility= View.VISIBLE
                    setBackgroundResource(R.drawable.shape_production_red)
                }
            }
            else->{
                statusTextView?.visibility=View.GONE
            }

        }
    }

    private fun getAreaMarker(areaBean: MineAreaBean,mineSize:Int): Bitmap  {

        if (areaMarkerView==null) {
            areaMarkerView = View.inflate(context,R.layout.area_marker, null)
        }
        areaMarkerView?.destroyDrawingCache()
        val name = areaMarkerView?.findViewById<TextView>(R.id.area_name)
        val num = areaMarkerView?.findViewById<TextView>(R.id.area_num)
        name?.text = areaBean.name
        num?.text = "${mineSize}家煤矿"
        return convertViewToBitmap(areaMarkerView!!)
    }

    /**
     * UNSPECIFIED specs let the view take its content size; the parentless view must be measured
     * and laid out by hand before its drawing cache can be built.
     */
    private fun convertViewToBitmap(view: View): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        view.layout(
            0, 0, view.measuredWidth,
            view.measuredHeight
        )
        view.buildDrawingCache()
        return view.drawingCache
    }

    /**
     * Markers above zIndex 10 that are outside the area return to default; default markers inside
     * it rise to state 1 at zIndex 100. A selected marker (1000) inside the area stays selected.
     * Membership is checked through each bean's own mineAreaList.
     */
    fun areaClickListener(areaId:String){
        latList = null
        var item: List<CollieryInfoBean>? = null
        // If several areas share the id, the last one scanned wins.
        for (entry in areaMap) {
            if (entry.key.id==areaId) {
                item = entry.value
            }
        }

        latList = item?.map {
            return@map LatLng(it.lat,it.lng)
        }
        collieryMarkers.forEach {
            if (it.zIndex>10f){
                val bean = dataSource.firstOrNull { col-> col.id==it.title }
                val area = bean?.mineAreaList?.firstOrNull { areaItem->areaItem.id==areaId }
                if (area==null&&bean!=null){
                    it.zIndex(10f)
                    it.icon(BitmapDescriptorFactory.fromBitmap(getCoalMarker(bean,0)))
                }
            }else{
                val bean = dataSource.firstOrNull { col-> col.id==it.title }
                val area = bean?.mineAreaList?.firstOrNull { areaItem->areaItem.id==areaId }
                if (area!=null&&bean!=null){
                    it.zIndex(100f)
                    it.icon(BitmapDescriptorFactory.fromBitmap(getCoalMarker(bean,1)))
                }
            }
        }
    }
    fun MarkerOptions.HashCode():Int{
        return title.hashCode()
    }

    /**
     * Any marker at zIndex 1000 is reset to default, and the marker titled collieryId becomes
     * selected at 1000, leaving only that one selected. Area-highlighted markers (100) are
     * untouched.
     */
    fun collieryClickListener(collieryId:String){
        collieryMarkers.forEach {
            if (it.zIndex==1000f){
                val bean = dataSource.firstOrNull { col-> col.id==it.title }
                if (bean!=null){
                    it.zIndex(10f)
                    it.icon(BitmapDescriptorFactory.fromBitmap(getCoalMarker(bean,0)))
                }
            }
            if (it.title==collieryId){
                val bean = dataSource.firstOrNull { col-> col.id==collieryId }
                if (bean!=null){
                    it.zIndex(1000f)
                    it.icon(BitmapDescriptorFactory.fromBitmap(getCoalMarker(bean,2)))
                }
            }

        }
    }
}
