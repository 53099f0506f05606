/*
 * Single-method contract: every clustered point supplies its map coordinates as a LatLng.
 */
package com.amap.apis.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * A point that map clustering groups.
 */
public interface ClusterItem {
    LatLng getPosition();
}
