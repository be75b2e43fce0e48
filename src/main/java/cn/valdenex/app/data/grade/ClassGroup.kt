/*
 * Groups a class's students under one non-null group id and name.
 */
package cn.valdenex.app.data.grade

import cn.valdenex.app.data.NamedValue

data class ClassGroup(
    val id: String,
    val name: String,
    val students: List<NamedValue>
)
