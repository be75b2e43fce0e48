/*
 * Wraps the calls of TeachService for teaching screens: evaluation and attendance items, quizzes
 * and quiz grades, class groups, evaluation of students or groups, student test results and the
 * lecture queue. Each method builds a request object, wraps it with ApiInput.from (or sends
 * ApiInput.empty() when there are no parameters), calls the suspend service method and turns the
 * reply into a Result. Reads that return lists then map the reply through a converter on the
 * output type. The only state is the injected service, so the methods are independent and can be
 * called in any order.
 */
package cn.valdenex.app.data.teach

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.grade.ClassesDetailInput
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.ui.course.queue.LectureAssemblyQueueInput
import cn.valdenex.app.ui.course.queue.LectureAssemblyQueueOutput
import cn.valdenex.app.ui.course.studentTest.AddStudentResult
import cn.valdenex.app.ui.course.studentTest.BatchStudentTest
import cn.valdenex.app.ui.course.studentTest.BatchStudentTestEdit
import cn.valdenex.app.ui.course.studentTest.StudentTestInput
import cn.valdenex.app.ui.course.studentTest.TestListInput
import xxd.pj.bean.GetTestResultVO
import xxd.pj.bean.StudentVO
import xxd.pj.bean.TestProjectBean

/**
 * Holds no cache or other state, so every call goes to the service and returns fresh data.
 */
class TeachRepository(private val service: TeachService) {

    // Each call is wrapped in runCatching; a successful response is then unwrapped with check(),
    // while a failed request keeps its original exception.
    suspend fun evaluationItems(kind: EvaluationKind): Result<List<EvaluationItem>> = runCatching {
        // The when is used as a value, so it must cover every EvaluationKind; a new kind needs its
        // own branch here. Both endpoints must reply with a type that EvaluationItemOutput::toData
        // accepts.
        when (kind) {
            EvaluationKind.COMMENDATION -> service.evaluationCommendationItems(ApiInput.empty())
            EvaluationKind.TO_BE_IMPROVED -> service.evaluationToBeImprovedItems(ApiInput.empty())
        }
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }.map(EvaluationItemOutput::toData)

    /**
     * Attendance items have their own endpoint and converter, and take no EvaluationKind.
     */
    suspend fun evaluationAttendanceItems(): Result<List<EvaluationItem>> = runCatching {
        service.evaluationAttendanceItems(ApiInput.empty())
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }.map(EvaluationAttendanceItemOutput::toData)

    /**
     * The grade id is the only filter, wrapped in QuizItemListInput.
     */
    suspend fun quizItems(gradeId: String): Result<List<Quiz>> = runCatching {
        service.quizItems(ApiInput.from(QuizItemListInput(gradeId)))
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }.map(QuizItemListOutput::toData)

    /**
     * Sends an empty input and converts the reply into NamedValue entries through
     * QuizGradeListOutput::toData.
     */
    suspend fun quizGrades(): Result<List<NamedValue>> = runCatching {
        service.quizGrades(ApiInput.empty())
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }.map(QuizGradeListOutput::toData)

    /**
     * Reuses ClassesDetailInput from the grade package to carry the class id, and converts the
     * reply with toGroups rather than toData.
     */
    suspend fun evaluationGroups(classId: String): Result<List<EvaluationGroup>> = runCatching {
        service.evaluationGroups(ApiInput.from(ClassesDetailInput(classId)))
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }.map(EvaluationGroupOutput::toGroups)

    /**
     * Returns Result<Unit>, so callers learn only whether the service accepted the evaluation;
     * kind.value becomes evaluationType.
     */
    suspend fun evaluationStudent(
        classId: String,
        courseId: String,
        students: List<Student>,
        itemId: String,
        kind: EvaluationKind
    ): Result<Unit> = runCatching {
        // evaluationAttribute "1" marks these entries as individual students. The list is sent as given,
        // with no check for an empty list.
        service.evaluation(
            ApiInput.from(
                EvaluationStudentInput(
                    stuArray = students.map { student ->
                        EvaluationStudentDetail(
                            stuId = student.id,
                            stuName = student.name,
                        )
                    },
                    evaluationId = itemId,
                    evaluationType = kind.value,
                    evaluationAttribute = "1",
                    courseId = courseId,
                    classId = classId,
                )
            )
        )
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }

    /**
     * Only the id and name of each group are sent; other fields of EvaluationGroup are left out.
     */
    suspend fun evaluationGroup(
        classId: String,
        courseId: String,
        groups: List<EvaluationGroup>,
        itemId: String,
        kind: EvaluationKind
    ): Result<Unit> = runCatching {
        // Groups go through the same evaluation endpoint as students, in groupArray, and
        // evaluationAttribute "2" marks the entries as groups.
        service.evaluation(
            ApiInput.from(
                EvaluationGroupInput(
                    groupArray = groups.map { group ->
                        EvaluationGroupDetail(
                            groupId = group.id,
                            groupName = group.name,
                        )
                    },
                    evaluationId = itemId,
                    evaluationType = kind.value,
                    evaluationAttribute = "2",
                    courseId = courseId,
                    classId = classId,
                )
            )
        )
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }

    /**
     * The item id goes out as attendanceId rather than evaluationId, which matches the input type
     * this endpoint takes.
     */
    suspend fun evaluationAttendance(
        classId: String,
        courseId: String,
        students: List<Student>,
        itemId: String,
        kind: EvaluationKind
    ): Result<Unit> = runCatching {
        // This uses the attendance endpoint rather than service.evaluation, still with
        // evaluationAttribute "1" for individual students.
        service.evaluationAttendance(
            ApiInput.from(
                EvaluationAttendanceInput(
                    stuArray = students.map { student ->
                        EvaluationStudentDetail(
                            stuId = student.id,
                            stuName = student.name,
                        )
                    },
                    attendanceId = itemId,
                    evaluationType = kind.value,
                    evaluationAttribute = "1",
                    courseId = courseId,
                    classId = classId,
                )
            )
        )
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }

    /**
     * StudentTestInput takes the test project id first and the class id second, the reverse of
     * this method's parameters. Swapping them would still compile, because both are String.
     */
    suspend fun getTestResultById(clazzId: String, testProjectId: String): Result<GetTestResultVO> = runCatching {
        service.getTestResultById(ApiInput.from(StudentTestInput(testProjectId, clazzId)))
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }

    /**
     * Creates test results for a batch of students. BatchStudentTest is built from positional
     * arguments, so the order studentVOS, projectId, clazzId, teacherId, courseId must match its
     * constructor.
     */
    suspend fun batchSaveTestResult(
        studentVOS: List<StudentVO>,
        projectId: String,
        clazzId: String,
        teacherId: String,
        courseId: String
    ): Result<AddStudentResult> = runCatching {
        service.batchSaveTestResult(
            ApiInput.from(
                BatchStudentTest(
                    studentVOS,
                    projectId,
                    clazzId,
                    teacherId,
                    courseId,
                )
            )
        )
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }

    /**
     * Uses the same fields as batchSaveTestResult, plus testProjectId to identify the existing
     * test record being edited. Both methods reply with AddStudentResult.
     */
    suspend fun batchUpdateTestResult(
        studentVOS: List<StudentVO>,
        projectId: String,
        clazzId: String,
        teacherId: String,
        courseId: String,
        testProjectId: String
    ): Result<AddStudentResult> = runCatching {
        service.batchUpdateTestResult(
            ApiInput.from(
                BatchStudentTestEdit(
                    studentVOS,
                    projectId,
                    clazzId,
                    teacherId,
                    courseId,
                    testProjectId,
                )
            )
        )
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }

    /**
     * TestListInput receives clazzId, courseId, teacherId, an order that differs from the
     * parameters here (clazzId, teacherId, courseId). The TestProjectBean list is returned as the
     * service sends it, with no mapping.
     */
    suspend fun courseIsRepeat(
        clazzId: String,
        teacherId: String,
        courseId: String
    ): Result<List<TestProjectBean>> = runCatching {
        service.courseIsRepeat(ApiInput.from(TestListInput(clazzId, courseId, teacherId)))
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }

    /**
     * LectureAssemblyQueueInput is built with no arguments, so the request carries only that
     * class's defaults. The output is returned unconverted.
     */
    suspend fun lectureAssemblyQueue(): Result<LectureAssemblyQueueOutput> = runCatching {
        service.lectureAssemblyQueue(ApiInput.from(LectureAssemblyQueueInput()))
    }.let { response ->
        response.getOrNull()?.check() ?: Result.failure(response.exceptionOrNull()!!)
    }
}
