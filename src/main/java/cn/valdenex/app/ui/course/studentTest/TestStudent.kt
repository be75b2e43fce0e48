/*
 * Immutable student record whose optional fields default to empty or zero.
 */
package cn.valdenex.app.ui.course.studentTest

/**
 * 授课测试学生实体
 */
data class TestStudent(
    val id: String,
    val name: String,
    val gender: String, // 1=男, 2=女
    val classes: String = "", // 班级
    val number: Int = 0,      // 学号/编号
    val image: String = ""    // 头像
) {
    /**
     * Only a gender of exactly "2" yields 女; "1", "" or "3" all yield 男.
     */
    val genderText: String get() = if (gender == "1" || gender != "2") "男" else "女"
}
