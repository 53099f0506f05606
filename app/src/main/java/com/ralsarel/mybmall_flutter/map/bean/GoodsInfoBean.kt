/*
 * Describes one goods item with its price and owning colliery id.
 */
package com.ralsarel.mybmall_flutter.map.bean

data class GoodsInfoBean(
    var goodsId: String,
    var goodsName: String,
    var price: Double,
    var collieryId: String
)
