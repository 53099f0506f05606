/*
 * Carries one location result as nullable fields: coordinates, address parts such as province,
 * city, road, street and floor, plus an error code, error text and location type. Every field
 * defaults to null, so any value left unset stays null.
 */
package com.valrovan.amap.map.bean

import com.valrovan.amap.map.IJsonEntity

data class MapLocation(
    var latitude: Double? = null,
    var longitude: Double? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var cityCode: String? = null,
    var adCode: String? = null,
    var address: String? = null,
    var country: String? = null,
    var road: String? = null,
    var poiName: String? = null,
    var street: String? = null,
    var streetNum: String? = null,
    var aoiName: String? = null,
    var floor: String? = null,
    var errorCode: Long? = null,
    var errorInfo: String? = null,
    var locationType: Long? = null,
) : IJsonEntity {
    /**
     * Prints every field in the order it is declared, with null fields shown as the text null.
     */
    override fun toString(): String {
        return ("MapLocation(latitude=$latitude, longitude=$longitude, province=$province, city=$city, "
                + "district=$district, cityCode=$cityCode, adCode=$adCode, address=$address, "
                + "country=$country, road=$road, poiName=$poiName, street=$street, "
                + "streetNum=$streetNum, aoiName=$aoiName, floor=$floor, errorCode=$errorCode, "
                + "errorInfo=$errorInfo, locationType=$locationType)")
    }

}
