/*
 * Names the two modes of the class detail students section: single students or groups.
 */
package cn.valdenex.app.ui.main.clazz

enum class ClassDetailStudentsAction {

    STUDENT, GROUP
}
