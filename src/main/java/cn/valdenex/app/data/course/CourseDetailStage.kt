/*
 * Lists six course detail stages, declared in order from INFO to SUMMARY.
 */
package cn.valdenex.app.data.course

enum class CourseDetailStage {
    INFO,
    START,
    READY,
    BASIC,
    END,
    SUMMARY
}
