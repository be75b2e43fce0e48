/*
 * Pairs each course menu action with string and icon resource IDs, and provides two fixed menus: a
 * full list and a delete-only list.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.android.R

/**
 * text and icon hold Android resource IDs, not literal values. Data-class equality compares all
 * three fields.
 */
data class CourseMenuItem(
    val kind: CourseMenuKind,
    val text: Int,
    val icon: Int
) {
  public companion object {
    /**
     * Entries are in the order FOLDER, DOWNLOAD, RENAME, MOVE, DELETE. NEW_FOLDER and
     * CLEAR_SEARCH_HISTROR_LABEL have no entry.
     */
    public val all: List<CourseMenuItem> = listOf(CourseMenuItem(kind=CourseMenuKind.FOLDER,
        text=R.string.main_menu_download, icon=R.mipmap.icon_file),
        CourseMenuItem(kind=CourseMenuKind.DOWNLOAD, text=R.string.main_menu_download,
        icon=R.drawable.ic_main_menu_download),
        CourseMenuItem(kind=CourseMenuKind.RENAME, text=R.string.main_menu_rename,
        icon=R.drawable.ic_main_menu_rename), CourseMenuItem(kind=CourseMenuKind.MOVE,
        text=R.string.main_menu_move, icon=R.drawable.ic_main_menu_move),
        CourseMenuItem(kind=CourseMenuKind.DELETE, text=R.string.main_menu_delete,
        icon=R.drawable.ic_main_menu_delete))
    /**
     * Holds only DELETE, with the same resources as its entry in all.
     */
    public val searchCourseMenuItem: List<CourseMenuItem> = listOf(CourseMenuItem(kind=CourseMenuKind.DELETE,
        text=R.string.main_menu_delete, icon=R.drawable.ic_main_menu_delete))
  }
}
