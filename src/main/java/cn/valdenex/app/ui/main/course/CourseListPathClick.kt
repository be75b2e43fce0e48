/*
 * Provides a no-op click callback that ignores every call.
 */
package cn.valdenex.app.ui.main.course

private object CourseListPathClick : () -> Unit {public override fun invoke() {
    }}
