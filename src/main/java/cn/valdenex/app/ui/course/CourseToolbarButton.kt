/*
 * Names the four buttons a course toolbar can have, as enum constants.
 */
package cn.valdenex.app.ui.course

enum class CourseToolbarButton {
    BACK,
    DOWNLOAD,
    SYNC,
    TECH,
}
