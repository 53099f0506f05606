/*
 * Immutable pair of a string id and a string payload, implementing IJsonEntity.
 */
package com.ralsarel.mybmall_flutter.map.bean

import com.ralsarel.mybmall_flutter.IJsonEntity

data class MarkerData(
    val id: String,
    val data: String
) : IJsonEntity
