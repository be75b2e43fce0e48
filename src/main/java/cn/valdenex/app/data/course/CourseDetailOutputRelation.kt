/*
 * Carries one record's exercise columns; toItem reads only the first relation's columns.
 */
package cn.valdenex.app.data.course

data class CourseDetailOutputRelation constructor(
    val columns: CourseDetailOutputRelationColumns?
)
