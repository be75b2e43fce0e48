/*
 * Holds a test item name and a creation time, and both are mutable and nullable.
 */
package cn.valdenex.app.data.grade

data class ZvgpWhygItem(
    var testItemName:String?,
    var creationTime:String?
)
