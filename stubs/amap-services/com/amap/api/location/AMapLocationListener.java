// Stand-in for AMap's location SDK com.amap.api.location.AMapLocationListener (its fixes come from
// a device and AMap's servers, not reachable here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
