// Stand-in for AMap's search SDK com.amap.api.services.core.PoiItem: one place of the table in
// PlaceTable (name, street address, district, position).
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String typeDes;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String adCode;
    private final LatLonPoint latLonPoint;

    /**
     * AMap's PoiItem is built from an id, point, title and snippet, with region fields set later;
     * this stub has no id, distance or telephone.
     */
    public PoiItem(String title, String snippet, String typeDes, String provinceName, String cityName,
                   String adName, String adCode, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /** The street address, without province, city and district. */
    public String getSnippet() {
        return snippet;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
