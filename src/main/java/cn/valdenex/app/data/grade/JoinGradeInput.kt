package cn.valdenex.app.data.grade

/**
 * 直接加入年级API接口 → 输入参数
 */
data class JoinGradeInput(
    val clazzId: String
)
