/*
 * Pairs a mutable type string with a mutable id string.
 */
package com.ralsarel.mybmall_flutter.map.bean

data class MarkerClickData(
    var type: String,
    var id: String
)
