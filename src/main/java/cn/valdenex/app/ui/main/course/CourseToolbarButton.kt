/*
 * Buttons the course toolbar can show.
 */
package cn.valdenex.app.ui.main.course

enum class CourseToolbarButton {
    WS, SELECT, DELETE, MOVE, EXIT, NEW_FOLDER, MOVE_HERE
}
