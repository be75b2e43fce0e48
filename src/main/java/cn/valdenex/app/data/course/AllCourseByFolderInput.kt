/*
 * Carries the folder id for a request that lists that folder's courses.
 */
package cn.valdenex.app.data.course

data class AllCourseByFolderInput(val folderId: String)
