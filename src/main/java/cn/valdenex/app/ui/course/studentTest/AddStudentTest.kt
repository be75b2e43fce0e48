/*
 * Bundles one student's result for a test project with the course, class, team and course-number
 * ids it belongs to.
 */
package cn.valdenex.app.ui.course.studentTest

/**
 * Every field is a non-null String, so the score and the attempt count are carried as text.
 */
data class AddStudentTest(
    /**
     * 学生id
     */
    val stuId: String,
 val courseName:String,
    /**
     * 比赛项目id
     */
    val testId: String,
    /**
     * 比赛项目成绩
     */
    val testResult: String,
    /**
     * 比赛项目次数
     */
    val testResultsNumer: String,
    /**
     * 教学班id
     */
    val courseId: String,
    /**
     * 班级id
     */
    val classId: String,
    /**
     * 小组id
     */
    val teamId: String,
    /**
     * 课序号id
     */
    val gradeId: String
)
