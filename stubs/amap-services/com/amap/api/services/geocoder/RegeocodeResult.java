// Stand-in for AMap's search SDK com.amap.api.services.geocoder.RegeocodeResult: a query and the
// address found for it.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery regeocodeQuery;
    private final RegeocodeAddress regeocodeAddress;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.regeocodeQuery = query;
        this.regeocodeAddress = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return regeocodeQuery;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
