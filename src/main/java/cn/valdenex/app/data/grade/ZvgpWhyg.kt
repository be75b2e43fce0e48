/*
 * Wraps a single ZvgpWhygItem under the mutable columns field.
 */
package cn.valdenex.app.data.grade

data class ZvgpWhyg(
    var columns: ZvgpWhygItem
)
