/*
 * Builds the map marker view for markers that carry extra data. createMarkerIcon returns null when
 * extra is missing; otherwise drawFlowMarker inflates the flow layout and puts the extra's text in
 * its title view.
 */
package com.example.logistics

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.valrovan.amap.map.apis.MarkerIconFactory
import com.valrovan.amap.map.bean.MarkerOptionData

class LogisticMarkerIconFactory : MarkerIconFactory {

    override fun createMarkerIcon(context: Activity, markerOptionData: MarkerOptionData): View? {
        if (markerOptionData.extra == null) {
            return null
        }

        return drawFlowMarker(context, markerOptionData)
    }

    private fun drawFlowMarker(context: Activity, markerOptionData: MarkerOptionData): View {
        val view = View.inflate(context, R.layout.transport_map_flow, null)
        val titleView = view.findViewById<TextView>(R.id.title);
        // Any type of extra is shown through its toString, so it need not be a String.
        titleView.text = markerOptionData.extra?.toString() ?: ""

        return view
    }


}
