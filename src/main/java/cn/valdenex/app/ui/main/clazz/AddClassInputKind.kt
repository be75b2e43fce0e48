/*
 * Three constants, GRADE, PHASE and NAME, naming kinds of add-class input.
 */
package cn.valdenex.app.ui.main.clazz

enum class AddClassInputKind {
    GRADE, PHASE, NAME
}
