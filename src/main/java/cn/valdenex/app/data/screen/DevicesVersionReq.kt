/*
 * Request body for getVersionByType, naming the client type whose version is wanted.
 */
package cn.valdenex.app.data.screen

data class DevicesVersionReq(
    val clientType: String
)
