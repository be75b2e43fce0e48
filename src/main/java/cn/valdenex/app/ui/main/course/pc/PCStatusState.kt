/*
 * Describes PC status state: read-only error, search text and pop-back flag, plus two writable
 * lists.
 */
package cn.valdenex.app.ui.main.course.pc

import cn.valdenex.app.data.course.Course

interface PCStatusState {
    val error: Result<*>?
    val searchText: String
    val popBack: Boolean
    var classIds: List<String>
    var courseList: List<Course>
}
