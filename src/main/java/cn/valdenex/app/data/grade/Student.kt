/*
 * Holds one student's identity, class placement and picture.
 */
package cn.valdenex.app.data.grade

/**
 * 学生类
 */
data class Student(
    val id: String,
    val name: String,
    val gender: String,
    val classes: String = "",
    val classId: String = "",
    val number: Int = 0,
    val image: String = ""
) {
    /**
     * Maps gender code "2" to 女; "1", empty or any other code shows 男.
     */
    val genderText: String
        get() = when (gender) {
            "1" -> "男"
            "2" -> "女"
            else -> "男"
        }
}
