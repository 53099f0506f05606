// Stand-in for AMap's search SDK com.amap.api.services.geocoder.GeocodeResult (address to point).
// The callers only receive it in an empty callback, and no forward search is made.
package com.amap.api.services.geocoder;

/**
 * Empty, unlike AMap's, which carries addresses.
 */
public class GeocodeResult {
}
