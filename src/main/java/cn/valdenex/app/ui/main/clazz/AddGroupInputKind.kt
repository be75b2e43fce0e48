/*
 * Lists two input kinds, NAME and STUDENT, for adding a group.
 */
package cn.valdenex.app.ui.main.clazz

enum class AddGroupInputKind {
    NAME,
    STUDENT
}
