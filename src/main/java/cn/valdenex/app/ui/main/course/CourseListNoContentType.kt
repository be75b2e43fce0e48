/*
 * Gives every item a null content type, whatever its value.
 */
package cn.valdenex.app.ui.main.course

private val CourseListNoContentType: (Any?) -> Any? = { null }
