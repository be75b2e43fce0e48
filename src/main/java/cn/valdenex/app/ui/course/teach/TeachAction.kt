package cn.valdenex.app.ui.course.teach

/**
 * Actions the teaching header reports through its single click callback.
 */
enum class TeachAction {
    SYNC,          // 同步
    EVALUATION,    // 评价
    ANNOTATION,    // 批注
    QUIZ,          // 测验
    TOOL,          // 工具
    AUTO_PLAY,     // 自动播放
    RANKING,        // 课堂排行榜
    RANKING_DIALOG, // 排行榜对话框
}
