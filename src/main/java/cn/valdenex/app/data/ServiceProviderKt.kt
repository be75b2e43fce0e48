/*
 * Adds an interceptor to an OkHttp builder only when one is given, and returns the builder for
 * chaining.
 */
@file:JvmName("ServiceProviderKt")

package cn.valdenex.app.data

import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addInterceptorOrNull(interceptor: Interceptor?): OkHttpClient.Builder {
    return if (interceptor != null) {
        addInterceptor(interceptor)
    } else {
        this
    }
}
