/*
 * Declares the Retrofit endpoints for classes, grades, groups, students and test results. Each
 * method is a suspend POST that sends an ApiInput as the request body and returns an ApiResponse
 * wrapping its own reply type, so callers must run it inside a coroutine and then unwrap the
 * response. Endpoints typed ApiResponse<Unit> carry no reply data, so callers only learn from them
 * whether the call succeeded. Most paths are bare names, while a few start with
 * api/v1/third/api/resource/fun/. Some replies are plain lists rather than wrapper objects.
 */
package cn.valdenex.app.data.grade

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation of this interface at runtime. None of the paths here starts
 * with a slash, so each one resolves relative to the base URL and keeps any path segment that URL
 * already has. Adding a leading slash, as some doc comments below show, would resolve the path
 * from the host root instead and change the address that is called.
 */
interface GradeService {
    /**
     * Queries all segments. The signature takes only the generic ApiInput and declares no filter
     * type, and the reply comes back as AllPhaseOutput.
     */
    @POST("classManagementQueryAllSegments")
    suspend fun allPhase(@Body input: ApiInput): ApiResponse<AllPhaseOutput>

    /**
     * Queries all grades into AllGradeOutput. Its inner result type, AllGradeOutputResult, is also
     * what GradesByPhaseOutput holds under query_grade_list_by_id, so both grade lookups share one
     * result-list shape.
     */
    @POST("classManagementQueryAllGrades")
    suspend fun allGrades(@Body input: ApiInput): ApiResponse<AllGradeOutput>

    /**
     * Grades narrowed by a learning section id. GradesByPhaseOutput.toResult flattens the reply
     * into NamedValue entries, so callers receive a plain list rather than the nested wrapper.
     */
    @POST("classManagementQueryTheGradeListAccordingToTheLearningSectionId")
    suspend fun gradesByPhase(@Body input: ApiInput): ApiResponse<GradesByPhaseOutput>

    /**
     * 创建一个班级
     */
    @POST("classManagementNewClassGpyy")
    suspend fun addClass(@Body input: ApiInput): ApiResponse<AddGradeOutput>

    /**
     * 创建小组
     */
    @POST("classManagementCreateGroupCreateSaveFront")
    suspend fun addGroup(
        @Body group: ApiInput
    ): ApiResponse<Unit>

    /**
     * 获取班级里的小组
     */
    @POST("classManagementStudentGroupList")
    suspend fun groupsByClass(
        @Body group: ApiInput
    ): ApiResponse<ClassGroupOutput>

    /**
     * 删除班级小组
     */
    @POST("classManagementGroupDeleteGroup")
    suspend fun deleteGroup(
        @Body group: ApiInput
    ): ApiResponse<Unit>

    /**
     * 更新班级小组
     */
    @POST("classManagementEditingGroupSaveFrontWnus")
    suspend fun updateGroup(
        @Body group: ApiInput
    ): ApiResponse<Unit>

    /**
     * 获取未分组的学生
     * 接口：classManagementCreateGroupsUngroupedStudents
     */
    @POST("classManagementCreateGroupsUngroupedStudents")
    suspend fun noGroupStudents(
        @Body classId: ApiInput
    ): ApiResponse<NoGroupStudentsOutput>

    /**
     * 班级小组编辑群组
     * 接口：/classManagementGroupEditingGroupList
     */
    @POST("classManagementGroupEditingGroupList")
    suspend fun groupStudents(
        @Body item: ApiInput
    ): ApiResponse<GroupStudentsOutput>

    /**
     * 批量为班级添加学生
     * 接口：classManagementStudentsAddStudentsBatchVhyi
     */
    @POST("classManagementStudentsAddStudentsBatchVhyi")
    suspend fun addStudents(
        @Body item: ApiInput
    ): ApiResponse<Unit>

    /**
     * 获取年级的学生花名册
     * 接口：classManagementStudentsQueryList
     */
    @POST("classManagementStudentsQueryList")
    suspend fun studentsByGrade(
        @Body item: ApiInput
    ): ApiResponse<GradeStudentOutput>

    /**
     * 查询班级列表
     * 接口：getNotJoinClass
     */
    @POST("api/v1/third/api/resource/fun/getNotJoinClass")
    suspend fun queryClasses(
        @Body input: ApiInput
    ): ApiResponse<List<GradeClassData>>

    /**
     * 加入班级
     * 接口：/joinTheClass
     */
    @POST("joinTheClass")
    suspend fun joinClass(
        @Body intputInput: ApiInput
    ): ApiResponse<JoinGradeOutput>

    /**
     * 获取加入的班级列表
     * 接口：classManagementQueryJoinedClassList
     */
    @POST("api/v1/third/api/resource/fun/classManagementQueryJoinedClassList")
    suspend fun allUserClasses(
        @Body item: ApiInput
    ): ApiResponse<List<AllUserGradeItem>>

    /**
     * 编辑班级
     * 接口：editingClass
     */
    @POST("editingClass")
    suspend fun editTingClass(
        @Body item: ApiInput
    ): ApiResponse<EditingClassResult>

    /**
     * 编辑学生信息
     * 接口：classManagementStudentsEditStudentsPkqw
     */
    @POST("classManagementStudentsEditStudentsPkqw")
    suspend fun editingStudentInfo(
        @Body item: ApiInput
    ): ApiResponse<Unit>

    /**
     * 删除学生
     * 接口：padDeleteStudent
     */
    @POST("padDeleteStudent")
    suspend fun deleteStudent(
        @Body item: ApiInput
    ): ApiResponse<Unit>

    /**
     * 通过学生id查询学生信息
     * 接口：/classManagementStudentsQueryStudentInformationAccordingToId
     */
    @POST("classManagementStudentsQueryStudentInformationAccordingToId")
    suspend fun queryStudentDetail(
        @Body item: ApiInput
    ): ApiResponse<StudentDetailOutput>

    /**
     * 查询班级的所有测试项目
     * 接口：/classManagementTestHistoryProjectList
     */
    @POST("classManagementTestHistoryProjectList")
    suspend fun queryClassTestList(
        @Body item: ApiInput
    ): ApiResponse<ClassTestDetailsListOutput>

    /**
     * 查询测试详情
     * 接口：/classManagementTestHistoryDetails
     */
    @POST("classManagementTestHistoryDetails")
    suspend fun queryTestDetails(
        @Body item: ApiInput
    ): ApiResponse<TestProjectDetailsOutput>

    /**
     * 编辑学生测试成绩
     * 接口：/testItemTimeStudentAchievementEdit
     */
    @POST("testItemTimeStudentAchievementEdit")
    suspend fun testItemTimeStudentAchievementEdit(
        @Body item: ApiInput
    ): ApiResponse<Unit>

    /**
     * 通过学生id查询测试结果
     * 接口：/course/getTestResultByStuId
     */
    @POST("api/v1/third/api/resource/fun/course/getTestResultByStuId")
    suspend fun getTestResultByStuId(
        @Body item: ApiInput
    ): ApiResponse<List<StudentDetailTestOutput>>

    /**
     * 查询班级详情
     * 接口：/classManagementQueryClassDetailsAccordingToId
     */
    @POST("classManagementQueryClassDetailsAccordingToId")
    suspend fun queryClassDetail(
        @Body item: ApiInput
    ): ApiResponse<ClassesDetailsOutput>
}
