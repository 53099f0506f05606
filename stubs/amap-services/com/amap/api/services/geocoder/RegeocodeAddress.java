// Stand-in for AMap's search SDK com.amap.api.services.geocoder.RegeocodeAddress: the region and
// address of a point, taken from the nearest place of core.PlaceTable, and the places within the
// query's radius, nearest first.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * AMap's class also has township, street number, roads, crossroads and AOIs, which this stub
 * lacks.
 */
public class RegeocodeAddress {
    /** Beyond this distance from every place the table knows nothing of the point. */
    private static final double KNOWN_AREA_METRES = 100000;

    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String adCode = "";
    private final List<PoiItem> pois = new ArrayList<>();

    /** Not in the SDK: the answer for a point, also used by the location stand-in. */
    public static RegeocodeAddress near(LatLonPoint point, float radius) {
        RegeocodeAddress address = new RegeocodeAddress();
        List<PoiItem> places = PlaceTable.byDistance(point);
        PoiItem nearest = places.get(0);
        if (PlaceTable.distance(point, nearest.getLatLonPoint()) > KNOWN_AREA_METRES) {
            return address;
        }
        address.province = nearest.getProvinceName();
        address.city = nearest.getCityName();
        address.district = nearest.getAdName();
        address.adCode = nearest.getAdCode();
        // The province, city, district, street address and place name are run together; AMap's
        // formatted address comes from its servers.
        address.formatAddress = address.province + address.city + address.district + nearest.getSnippet() + nearest.getTitle();
        for (PoiItem place : places) {
            if (PlaceTable.distance(point, place.getLatLonPoint()) <= radius) {
                address.pois.add(place);
            }
        }
        return address;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
