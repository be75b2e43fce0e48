/*
 * Enumerates three tab choices; declaration order fixes each constant's ordinal.
 */
package cn.valdenex.app.ui.main.clazz

enum class ClassDetailTab {
    STUDENTS,
    QUIZ,
    QUIZ_DETAILS
}
