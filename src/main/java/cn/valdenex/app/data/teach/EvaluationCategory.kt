/*
 * The three evaluation categories: individual, group and attendance.
 */
package cn.valdenex.app.data.teach

enum class EvaluationCategory {
    /** 课堂多维评价（个人）*/
    STUDENT,
    /** 课堂多维评价（小组） */
    GROUP,
    /** 出勤状态评价 */
    ATTENDANCE,
}
