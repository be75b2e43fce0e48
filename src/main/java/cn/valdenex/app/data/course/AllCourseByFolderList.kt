/*
 * Holds a folder's course file items, which may be absent.
 */
package cn.valdenex.app.data.course

data class AllCourseByFolderList(val resultData: List<AllCourseFileItem>?)
