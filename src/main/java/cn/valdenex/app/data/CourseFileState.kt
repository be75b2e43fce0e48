/*
 * Download progress of a course file, with numeric codes 0 through 2.
 */
package cn.valdenex.app.data

enum class CourseFileState(val value: Int) {
    INIT(0), DOWNLOADING(1),DOWNLOADED(2)
}
