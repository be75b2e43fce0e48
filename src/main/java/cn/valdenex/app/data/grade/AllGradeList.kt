/*
 * Wrapper whose nullable resultData list holds AllGradeItem rows, so null differs from an empty
 * list.
 */
package cn.valdenex.app.data.grade

data class AllGradeList(val resultData: List<AllGradeItem>?)
