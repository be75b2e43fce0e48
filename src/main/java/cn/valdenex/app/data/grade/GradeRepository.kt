/*
 * Turns each call on GradeService into a Result and reshapes the payload into app-side types such
 * as ClassInfo, Student and ClassGroup. Every method follows the same pipeline: it wraps an input
 * object with ApiInput.from, or uses ApiInput.empty when there are no parameters, and runs the
 * call inside runCatching so that a thrown error becomes a failed Result. A successful response
 * then goes through its check(), which produces the Result that is passed on. The repository keeps
 * no state besides the injected service, so its methods can be called in any order. Steps using
 * mapCatching turn a null forced with !! into a failed Result, while plain map steps let an
 * exception thrown by their transform reach the caller.
 */
package cn.valdenex.app.data.grade

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.NamedValue

/**
 * The service is the only dependency; every public method reaches it through the runCatching, fold
 * and check chain.
 */
class GradeRepository(private val service: GradeService) {
    /**
     * Responses without clazzId are dropped through return@mapNotNull null. The name joins
     * gradeName and className with no separator, so "Grade 3" and "Class 2" give "Grade 3Class 2",
     * and a missing part counts as "". A missing logo becomes "".
     */
    suspend fun allUserClasses(teacherId: String): Result<List<ClassInfo>> {
        // On failure, fold passes the original throwable on unchanged; on success, check() decides
        // whether the response counts as a success.
        return runCatching { service.allUserClasses(ApiInput.from(AllUserInGrade(teacherId))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { responses ->
            responses.mapNotNull { response ->
                ClassInfo(
                    id = response.clazzId ?: return@mapNotNull null,
                    name = (response.gradeName ?: "") + (response.className ?: ""),
                    numberOfStudents = response.numberOfGradeStudents,
                    imageUrl = response.defaultPictureLogo?: ""
                )
            }
        }
    }

    /**
     * The checked payload is returned as it is, with no mapping step.
     */
    suspend fun classes(
        teacherId: String,
        phaseId: String,
        gradeId: String
    ): Result<List<GradeClassData>> {
        return runCatching {
            service.queryClasses(
                ApiInput.from(
                    AllGradeInput(
                        teacherId,
                        phaseId,
                        gradeId
                    )
                )
            )
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) })
    }

    /**
     * The checked response list is converted with its own toResult().
     */
    suspend fun allPhaseId(): Result<List<NamedValue>> {
        return runCatching { service.allPhase(ApiInput.empty()) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { responses -> responses.toResult() }
    }

    /**
     * The grouping into a map comes entirely from the response's toResult(); this method adds
     * nothing beyond the shared pipeline.
     */
    suspend fun allGradeId(): Result<Map<String, List<NamedValue>>> {
        return runCatching {
            service.allGrades(ApiInput.empty())
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { responses ->
            responses.toResult()
        }
    }

    /**
     * Same shape as allPhaseId, but limited to the given phase through GradesByPhaseInput.
     */
    suspend fun gradeIdBy(phaseId: String): Result<List<NamedValue>> {
        return runCatching {
            service.gradesByPhase(ApiInput.from(GradesByPhaseInput(phaseId)))
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { it.toResult() }
    }

    /**
     * A checked response whose add_class is null becomes a failed Result with
     * NullPointerException, because the !! runs inside mapCatching.
     */
    suspend fun addClass(gradeId :String, phaseId: String, name: String): Result<AddGradeResult> {
        return runCatching { service.addClass(ApiInput.from(AddGradeInput(gradeId, phaseId, name))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).mapCatching { it.add_class!! }
    }
    /**
     * A toClass() that returns null becomes a failed Result rather than a thrown exception.
     */
    suspend fun queryClassesInfo(classId: String): Result<ClassDetailInfo> {
        return runCatching { service.queryClassDetail(ApiInput.from(ClassesDetailInput(classId))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).mapCatching { it.toClass()!! }
    }
    /**
     * A null test list is replaced by an empty list, so callers cannot tell an absent list from an
     * empty one.
     */
    suspend fun queryClassesTestList(classId: String): Result<List<ClassTestEntity>> {
        return runCatching { service.queryClassTestList(ApiInput.from(ClassTestDetailsListInput(classId))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { it.toTestList() ?: emptyList() }
    }
    /**
     * A null detail list likewise becomes an empty list.
     */
    suspend fun queryTestProjectDetails(classId: String,projectId: String): Result<List<TestProjectDetailsEntity>> {
        return runCatching { service.queryTestDetails(ApiInput.from(TestProjectDetailsInput(classId,projectId))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { it.toList() ?: emptyList() }
    }
    /**
     * The four strings go into EditTestProjectDetailsInput as given, with no parsing or
     * validation; the Unit result is whatever check() yields.
     */
    suspend fun testItemTimeStudentAchievementEdit(stuId:String,testResult:String,testResultNum:String,testId:String): Result<Unit> {
        return runCatching { service.testItemTimeStudentAchievementEdit(ApiInput.from(
            EditTestProjectDetailsInput(
                stuId,
                testResult,
                testResultNum,
                testId
            )
        )) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * A checked response whose name is null becomes a failed Result through mapCatching.
     */
    suspend fun editingClass(
        gradeId: String,
        sectionId: String,
        clazzId: String,
        clazzName: String
    ): Result<String> {
        return runCatching {
            // Only the name from the response is returned.
            service.editTingClass(
                ApiInput.from(
                    EditingClassInput(
                        gradeId = gradeId,
                        sectionId = sectionId,
                        clazzId = clazzId,
                        clazzName = clazzName
                    )
                )
            )
        }
            .fold(
                onSuccess = { it.check() },
                onFailure = { Result.failure(it) }
            ).mapCatching { it.name!! }

    }

    /**
     * The Student comes from the response's toStudent(); a null there gives a failed Result.
     */
    suspend fun queryStudentDetail(studentId: String): Result<Student> {
        return runCatching { service.queryStudentDetail(ApiInput.from(StudentDetailInput(studentId))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).mapCatching { it.toStudent()!! }
    }

    /**
     * Reuses StudentDetailInput, the same request wrapper as queryStudentDetail, keyed only by
     * studentId.
     */
    suspend fun getTestResultByStuId(studentId: String): Result<List<StudentDetailTestOutput>> {
        return runCatching {
            service.getTestResultByStuId(ApiInput.from(StudentDetailInput(studentId)))
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * The class id is sent inside JoinGradeInput, and the response is mapped with toStudents().
     */
    suspend fun noGroupStudents(classId: String): Result<List<Student>> {
        return runCatching {
            service.noGroupStudents(ApiInput.from(JoinGradeInput(classId)))
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { it.toStudents() }
    }

    /**
     * Both lists of the Pair come from the response's toStudents(); plain map is used, so an
     * exception in that conversion is not captured in the Result.
     */
    suspend fun groupStudents(classId: String, groupId: String): Result<Pair<List<Student>, List<Student>>> {
        return runCatching {
            service.groupStudents(ApiInput.from(GroupStudentsInput(classId, groupId)))
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { it.toStudents() }
    }

    /**
     * The id is sent as a Student whose other two fields are empty strings; only the id varies
     * from call to call.
     */
    suspend fun deleteStudent(studentId: String): Result<Unit> {
        return runCatching {
            service.deleteStudent(ApiInput.from(Student(studentId, "", "")))
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * The number is sent as a decimal string in stuNo, so 7 becomes "7", and the name goes into
     * studentName.
     */
    suspend fun editingStudentInfo(
        studentId: String,
        clazzId: String,
        studentSex: String,
        name: String,
        number: Int
    ): Result<Unit> {
        return runCatching {
            service.editingStudentInfo(
                ApiInput.from(
                    EditStudentInfo(
                        stuId = studentId,
                        clazzId = clazzId,
                        studentSex = studentSex,
                        studentName = name,
                        stuNo = number.toString()
                    )
                )
            )
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * A single student is sent as a one-element list through the batch request.
     */
    suspend fun addStudent(classId: String, student: AddedStudent): Result<Unit> {
        return addStudents(classId, listOf(student))
    }

    /**
     * Each AddedStudent is converted to an AddStudentsItem, and all of them go out in one request
     * for the class.
     */
    private suspend fun addStudents(classId: String, students: List<AddedStudent>): Result<Unit> {
        return runCatching {
            service.addStudents(
                ApiInput.from(
                    AddStudentsInput(
                        classId,
                        students.map { AddStudentsItem(it) })
                )
            )
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Only clazzId is returned from the response; if it is null, the Result fails.
     */
    suspend fun joinClass(gradeId: String, teacherId: String): Result<String> {
        return runCatching { service.joinClass(ApiInput.from(JoinGrade(gradeId, teacherId))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).mapCatching { it.clazzId!! }
    }

    /**
     * Sends the id in GradeStudentInput, the same wrapper groupsByClass uses.
     */
    suspend fun studentsByGrade(id: String): Result<List<Student>> {
        return runCatching { service.studentsByGrade(ApiInput.from(GradeStudentInput(id))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { it.toStudents() }
    }

    /**
     * The response is converted to ClassGroup values with toGroups().
     */
    suspend fun groupsByClass(id: String): Result<List<ClassGroup>> {
        return runCatching { service.groupsByClass(ApiInput.from(GradeStudentInput(id))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        ).map { it.toGroups() }
    }

    /**
     * Only each student's id is sent, wrapped in StudentDetailInput, so the other Student fields
     * do not affect the request.
     */
    suspend fun addGroup(classId: String, name: String, students: List<Student>): Result<Unit> {
        return runCatching {
            service.addGroup(
                ApiInput.from(
                    AddGroupInput(
                        classId,
                        name,
                        students.map { StudentDetailInput(it.id) })
                )
            )
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * The only payload is the group id inside DeleteGroupInput.
     */
    suspend fun deleteGroup(id: String): Result<Unit> {
        return runCatching { service.deleteGroup(ApiInput.from(DeleteGroupInput(id))) }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Same request shape as addGroup, except that the group id replaces the class id; the member
     * list is sent as ids only.
     */
    suspend fun updateGroup(id: String, name: String, students: List<Student>): Result<Unit> {
        return runCatching {
            service.updateGroup(
                ApiInput.from(
                    UpdateGroupInput(
                        id,
                        name,
                        students.map { StudentDetailInput(it.id) })
                )
            )
        }.fold(
            onSuccess = { it.check() },
            onFailure = { Result.failure(it) }
        )
    }
}
