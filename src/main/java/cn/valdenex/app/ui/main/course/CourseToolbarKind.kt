/*
 * Modes of the course toolbar.
 */
package cn.valdenex.app.ui.main.course

enum class CourseToolbarKind {
    SELECT, EDIT, MOVE
}
