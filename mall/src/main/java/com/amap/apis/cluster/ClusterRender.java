/*
 * Single-method contract mapping an item count to the Drawable shown for that cluster.
 */
package com.amap.apis.cluster;

import android.graphics.drawable.Drawable;

/**
 * Gives the background of a cluster marker by the number of items it groups.
 */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
