package cn.valdenex.app.data.grade

/**
 * 直接加入年级API接口 → 输出参数
 */
data class JoinGradeOutput(
    val clazzId: String?,
    val system_returnBelong: String?
)
