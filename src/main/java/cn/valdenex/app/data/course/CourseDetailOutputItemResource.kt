/*
 * Names one downloadable material entry decoded by makeResources; null fields become empty
 * strings.
 */
package cn.valdenex.app.data.course

data class CourseDetailOutputItemResource(
    val title: String?, //资料的名称
    val url: String?, //资料的地址
)
