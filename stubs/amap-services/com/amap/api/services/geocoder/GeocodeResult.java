// Stand-in for AMap's search SDK com.amap.api.services.geocoder.GeocodeResult (name to point;
// nothing here searches by name).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
