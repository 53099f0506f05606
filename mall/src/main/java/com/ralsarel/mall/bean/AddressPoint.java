/*
 * Holds one map location: its coordinates, a display name and address, region names and codes, and
 * a checked flag. It is built in one of three ways: from an AMap POI plus a reverse-geocode
 * result, from a bare point plus a reverse-geocode result, or from raw values. The object then
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * read and write the fields in the same order, or every field after the first mismatch is read
 * wrongly.
 */
package com.ralsarel.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class AddressPoint implements Parcelable {
    public String name;
    public String address;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String adCode;
    public String adName;
    public String formatAddress;
    /**
     * False when built from a POI and true when built from a bare point; the raw-value constructor
     * takes it from the caller.
     */
    public boolean isChecked;

    public LatLonPoint point;

    public AddressPoint(PoiItem poiItem, RegeocodeAddress address) {
        this.point = poiItem.getLatLonPoint();
        this.name = poiItem.getTitle();
        this.address = poiItem.getSnippet();
        this.isChecked = false;
        this.provinceName = address.getProvince();
        this.cityName = address.getCity();
        this.adName = address.getDistrict();
        // All three codes receive the same adCode from the geocode result, so provinceCode,
        // cityCode and adCode are always equal after this constructor.
        this.adCode = this.cityCode = this.provinceCode = address.getAdCode();
        // Joins the parts with no separator, so province "A", city "B", district "C" and snippet
        // "D" give "ABCD". A null part is inserted as the text "null" by Java string
        // concatenation.
        this.formatAddress = this.provinceName + this.cityName + this.adName + poiItem.getSnippet();
    }

    public AddressPoint(LatLonPoint point, RegeocodeAddress address) {
        this.point = point;
        // A bare point has no POI title, so both name and address fall back to the formatted
        // address.
        this.name = address.getFormatAddress();
        this.address = address.getFormatAddress();
        this.isChecked = true;
        this.provinceName = address.getProvince();
        this.cityName = address.getCity();
        this.adName = address.getDistrict();
        this.adCode = this.cityCode = this.provinceCode = address.getAdCode();
        this.formatAddress = address.getFormatAddress();
    }

    /**
     * Region names, codes and formatAddress stay null here; they still go through the parcel as
     * null strings.
     */
    public AddressPoint(LatLonPoint point, String name, String address, boolean isChecked) {
        this.point = point;
        this.name = name;
        this.address = address;
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor below.
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.adCode);
        dest.writeString(this.adName);
        dest.writeString(this.formatAddress);
        // Parcel has no boolean writer used here, so the flag is stored as a byte: 1 for true and
        // 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.point, flags);
    }

    protected AddressPoint(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.adCode = in.readString();
        this.adName = in.readString();
        this.formatAddress = in.readString();
        this.isChecked = in.readByte() != 0;
        // The LatLonPoint class loader lets readParcelable find that class's CREATOR when
        // rebuilding the point.
        this.point = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild AddressPoint objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<AddressPoint> CREATOR = new Parcelable.Creator<AddressPoint>() {
        @Override
        public AddressPoint createFromParcel(Parcel source) {
            return new AddressPoint(source);
        }

        @Override
        public AddressPoint[] newArray(int size) {
            return new AddressPoint[size];
        }
    };
}
