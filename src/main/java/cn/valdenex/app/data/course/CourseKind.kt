/*
 * Separates course entries that are folders from entries that are files.
 */
package cn.valdenex.app.data.course

enum class CourseKind {
    FOLDER,
    FILE
}
