/*
 * Wraps the query_class_by_attributes result and returns it as the container's list, or null when
 * absent.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.AllGradeList
import cn.valdenex.app.data.grade.GradeListContainer

data class AllJoinClassOutput(val query_class_by_attributes: AllGradeList?) : GradeListContainer {
    override val list: AllGradeList?
        get() = query_class_by_attributes
}
