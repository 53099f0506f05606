/*
 * Holds a named map point. Equality compares id, lat and lng, while hashCode uses only id, so
 * equal objects always share a hash.
 */
package com.ralsarel.mybmall_flutter.map.bean

data class MineAreaBean(
    var id: String,
    var lat: Double,
    var lng: Double,
    var name: String

) {
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "name is $name id is $id"
    }

    override fun equals(other: Any?): Boolean {
        return other is MineAreaBean && (this === other || this.id ==
                other.id && this.lat == other.lat && this.lng == other.lng)
    }

}
