package cn.valdenex.app.ui.main.clazz

/**
 * Lists the five actions for editing a student's details.
 */
enum class StudentDetailEditAction {
    SAVE,
    DELETE,
    EDIT_NAME,
    EDIT_CLASSES,
    EDIT_GENDER
}
