/*
 * Immutable pair of teacherId and teachingId strings, compared by value as a data class.
 */
package cn.valdenex.app.data.course

data class MaterialInput(val teacherId: String, val teachingId: String)
