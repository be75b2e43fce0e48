/*
 * Callback with no arguments that does nothing when invoked.
 */
package cn.valdenex.app.ui.main.course

private val CourseListNoOp3: () -> Unit = {}
