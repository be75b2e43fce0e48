package cn.valdenex.app.ui.course.teach

// 定义当前点击了哪个按钮，哪个按钮需要显示（弹窗内容显示）
enum class TeachDialog {
    /**
     * Default value when no button is active and no dialog shows.
     */
    NONE,
    EVALUATION,
    QUIZ,
    CONSOLE_TOOL,   // 更多工具
    CONSOLE_QUEUE,  // 答题排队
    CONSOLE_TIMER,  // 计时器
    CONSOLE_RECORD, // 答题记录
}
