/*
 * JSON helpers built on fastjson, plus conversions from dp to pixels.
 */
package com.valrovan.amap.map

import android.content.res.Resources
import android.util.TypedValue
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

fun Any.toJson() : String = JSON.toJSONString(this)

/**
 * A null receiver or any parse failure yields null, and a failure prints its stack trace.
 */
inline fun <reified T : IJsonEntity> String?.parseObject() : T? {
    return if (this != null) {
        try {
            JSON.parseObject(this, object : TypeReference<T>() {})
        } catch (err : Throwable) {
            err.printStackTrace()
            null
        }
    } else {
        null
    }
}


/**
 * Uses the system display metrics, not an activity's; at density 2.0, 10.0.dp gives 20.0.
 */
val Double.dp : Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

val Float.dp : Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * The result is truncated toward zero, so at density 1.5, 1.dp gives 1.
 */
val Int.dp : Int get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
