/*
 * Carries one non-null teacher identifier, the class's only field.
 */
package cn.valdenex.app.data.grade

data class AllUserInGrade(
    val teacherId: String
)
