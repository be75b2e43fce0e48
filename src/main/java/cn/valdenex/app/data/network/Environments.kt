/*
 * Builds three Environment values, each pairing a kind with its own base URL, and makes production
 * the default.
 */
package cn.valdenex.app.data.network

import cn.valdenex.app.android.Environment
import cn.valdenex.app.android.EnvironmentKind

/** An object that holds the available [Environment]s. */
object Environments {

    /**
     * The trailing slash keeps relative endpoint paths under app/v1 when they are resolved against
     * this base, following standard URL resolution.
     */
    val production: Environment = Environment.newBuilder()
        .setKind(EnvironmentKind.PRODUCTION)
        .setBaseUrl(BaseUrl.url + "/app/v1/")
        .build()

    val development: Environment = Environment.newBuilder()
        .setKind(EnvironmentKind.DEVELOPMENT)
        .setBaseUrl("http://203.0.113.18:8010/")
        .build()

    val local: Environment = Environment.newBuilder()
        .setKind(EnvironmentKind.LOCAL)
        .setBaseUrl("http://192.168.3.4:9801/")
        .build()

    /** The default environment value.  */
    val default: Environment
        get() = production
}
