/*
 * Holds one colliery's contact details, coordinates, distance, lowest price and produce status,
 * with nullable goods and mine-area lists.
 */
package com.ralsarel.mybmall_flutter.map.bean

/**
 * Only produceStatus has a default (0), so every other field must be supplied.
 */
data class CollieryInfoBean(
    var coalCount: Int,
    var contact: String,
    var dataStatus: Int,
    var distance: Double,
    var goodsList: List<GoodsInfoBean>?,
    var id: String,
    var isDelete: Int,
    var lat: Double,
    var lng: Double,
    var mineAreaList: List<MineAreaBean>?,
    var mobile: String,
    var minPrice: Double,
    var name: String,
    var produceStatus: Int = 0,
    var produceStatusText: String
)
