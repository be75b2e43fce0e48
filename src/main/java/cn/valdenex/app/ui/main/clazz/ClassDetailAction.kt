package cn.valdenex.app.ui.main.clazz

/**
 * 班级详情页UI行为
 * # ADD_STUDENT 点击"+"添加学生
 * # ADD_GROUP 点击"+"添加小组
 * # STUDENT_TAB 点击学生标签
 * # QUIZ_TAB 点击测验标签
 */
enum class ClassDetailAction {
    /**
     * Declaration order sets the ordinals, so reordering changes them.
     */
    ADD_STUDENT,
    ADD_GROUP,
    STUDENT_TAB,
    QUIZ_TAB,
}
