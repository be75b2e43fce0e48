/*
 * Lists the course menu actions, including some without a menu entry.
 */
package cn.valdenex.app.ui.main.course

enum class CourseMenuKind {
  FOLDER,
  DOWNLOAD,
  RENAME,
  MOVE,
  DELETE,
  NEW_FOLDER,
  CLEAR_SEARCH_HISTROR_LABEL,
}
