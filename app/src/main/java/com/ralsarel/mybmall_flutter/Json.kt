/*
 * Converts values between types by turning them into JSON with one shared Gson instance and then
 * parsing that JSON back as the target type.
 */
package com.ralsarel.mybmall_flutter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val gson = Gson()

inline fun <I : Any?, reified O : Any?> I.convert(): O {
    return gson.fromJson(gson.toJson(this), object : TypeToken<O>() {}.type)
}

/**
 * JSON numbers parsed into Any come back as Double, so an Int field reads back as, say, 3.0.
 */
fun <T> T.serializeToMap(): Map<String, Any> {
    return gson.fromJson(gson.toJson(this), object: TypeToken<Map<String, Any>>(){}.type)
}

inline fun <reified T> Map<String, Any>.toDataClass(): T {
    return gson.fromJson(gson.toJson(this), object: TypeToken<T>(){}.type)
}
