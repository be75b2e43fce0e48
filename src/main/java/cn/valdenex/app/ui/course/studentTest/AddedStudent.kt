/*
 * Describes a student by name and gender; the id may be omitted and then stays null.
 */
package cn.valdenex.app.ui.course.studentTest

data class AddedStudent(
    val name:String,
    val gender:String,
    val id:String?=null
)
