/*
 * Declares an empty class with no members in this package.
 */
package cn.valdenex.app.ui.course.queue

class LectureAssemblyQueueInput
