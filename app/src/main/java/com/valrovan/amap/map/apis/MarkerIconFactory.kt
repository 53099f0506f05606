/*
 * Hook through which the app draws custom marker icons for PlatformMapView.
 */
package com.valrovan.amap.map.apis

import android.app.Activity
import android.view.View
import com.valrovan.amap.map.bean.MarkerOptionData

/**
 * Draws the icon of a marker as a view; null leaves the marker its own icon.
 */
interface MarkerIconFactory {
    /**
     * Called once for each added marker, with the attached activity.
     */
    fun createMarkerIcon(context: Activity, markerOptionData: MarkerOptionData): View?
}
