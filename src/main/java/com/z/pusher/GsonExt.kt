/*
 * Serializes objects to JSON and parses JSON back, both through one lazily created shared Gson.
 */
package com.z.pusher

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val mGson: Gson by lazy { Gson() }

fun Any.toJsonStr(): String {
    return mGson.toJson(this)
}

inline fun <reified T> String.parseJson(): T {
    val obj = mGson.fromJson<T>(this, object : TypeToken<T>() {}.type)
    return obj
}
