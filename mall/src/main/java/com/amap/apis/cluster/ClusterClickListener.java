/*
 * Single-method callback receiving the tapped marker and the ClusterItem points behind it.
 */
package com.amap.apis.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Tap on a cluster marker, with the items it groups.
 */
public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
