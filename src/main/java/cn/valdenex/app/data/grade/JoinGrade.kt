package cn.valdenex.app.data.grade

/**
 * 加入班级
 */
data class JoinGrade(
    val clazzId: String,
    val teacherId: String
)
