// Stand-in for AMap's search SDK com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding
// computed over the place table (core.PlaceTable) instead of AMap's servers; the answer reaches the
// listener on the main thread, as the SDK delivers it, with a network error code when the device
// has no active network (the SDK could not reach AMap's servers).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    /** Coordinate systems of a query: AMap's own, or raw GPS. */
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConnectivityManager connectivity;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        final int code = network != null && network.isConnected()
                ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
        final RegeocodeResult result = code != AMapException.CODE_AMAP_SUCCESS ? null
                : new RegeocodeResult(query, RegeocodeAddress.near(query.getPoint(), query.getRadius()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
