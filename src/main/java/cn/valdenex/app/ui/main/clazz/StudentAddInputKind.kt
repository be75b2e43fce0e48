/*
 * Enum of three input kinds: NAME, CLASS and GENDER.
 */
package cn.valdenex.app.ui.main.clazz

enum class StudentAddInputKind {
    NAME,
    CLASS,
    GENDER,
}
