/*
 * Pairs a string id with an optional payload of any type, which defaults to null.
 */
package com.ralsarel.mybmall_flutter.map.bean

data class ChannelMessageData(
    val id: String,
    val data: Any? = null
)
