package com.amap.apis.cluster;

/**
 * The clustering layer over the map. MapGoodsActivity only declares a field of this type and never
 * creates one, so it holds nothing.
 */
public class ClusterOverlay {
}
