/*
 * Supplies the fixed server root that the production environment's base URL starts from.
 */
package cn.valdenex.app.data.network

object BaseUrl {
    val url: String
        get() {
            return "https://server.example:8808"
        }

}
