package cn.valdenex.app.ui.course.teach

/**
 * Which ranking the view shows; NONE hides the ranking entirely.
 */
enum class RankingDialog {
    TEAM,     // 小组排行榜
    TEST,     // 课堂测试排行榜
    STUDENT,  // 课堂学员排行榜
    NONE      // 不显示
}
