/*
 * Holds the message text, teacher id and client type that putMessage sends.
 */
package cn.valdenex.app.data.screen

data class WSMessage(
    val teacherId: String,
    val message: String,
    val clientType: String,
)
