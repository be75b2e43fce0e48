/*
 * Provides a click callback that does nothing when invoked.
 */
package cn.valdenex.app.ui.main.course

private object CourseListEmptyClick : () -> Unit {public override fun invoke() {
    }}
