package cn.valdenex.app.data.grade

/**
 * 未分组学生
 */
data class NoGroupStudentsResult(
    val fullName: String?,
    val gender: String?,
    val id: String?,
    val pictureLogo: String?
)
