/*
 * Declares the Retrofit endpoints for teaching features: test results, class evaluations,
 * attendance, groups, assembly queues and quiz lookups. Every method is a suspend POST that sends
 * one ApiInput as the request body and returns an ApiResponse wrapper, so calls must run inside a
 * coroutine.
 */
package cn.valdenex.app.data.teach

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.network.ApiResponse
import cn.valdenex.app.ui.course.queue.LectureAssemblyQueueOutput
import cn.valdenex.app.ui.course.studentTest.AddStudentResult
import retrofit2.http.Body
import retrofit2.http.POST
import xxd.pj.bean.GetTestResultVO
import xxd.pj.bean.TestProjectBean

interface TeachService {
    /**
     * Both batch calls return AddStudentResult. Relative paths like this one resolve against the
     * Retrofit base URL.
     */
    @POST("api/v1/third/api/resource/fun/course/batchSaveTestResult")
    suspend fun batchSaveTestResult(@Body input: ApiInput): ApiResponse<AddStudentResult>

    @POST("api/v1/third/api/resource/fun/course/batchUpdateTestResult")
    suspend fun batchUpdateTestResult(@Body input: ApiInput): ApiResponse<AddStudentResult>

    /**
     * Confirmation calls return ApiResponse<Unit>, so only the wrapper's status is meaningful.
     */
    @POST("evaluationConfirmationInClassTestBusinessEvaluationCqzb")
    suspend fun evaluation(@Body input: ApiInput): ApiResponse<Unit>

    /**
     * Returns a list of TestProjectBean rather than a single object.
     */
    @POST("api/v1/third/api/resource/fun/course/courseIsRepeat")
    suspend fun courseIsRepeat(@Body input: ApiInput): ApiResponse<List<TestProjectBean>>

    @POST("evaluationConfirmAttendanceBusinessEvaluation")
    suspend fun evaluationAttendance(@Body input: ApiInput): ApiResponse<Unit>

    @POST("evaluationAttendanceLatitudeQuery")
    suspend fun evaluationAttendanceItems(@Body input: ApiInput): ApiResponse<EvaluationAttendanceItemOutput>

    @POST("evaluationPraiseEvaluationRules")
    suspend fun evaluationCommendationItems(@Body input: ApiInput): ApiResponse<EvaluationCommendationItemOutput>

    @POST("evaluationGroupQueryXrrw")
    suspend fun evaluationGroups(@Body input: ApiInput): ApiResponse<EvaluationGroupOutput>

    @POST("evaluationToBeImprovedEvaluationRules")
    suspend fun evaluationToBeImprovedItems(@Body input: ApiInput): ApiResponse<EvaluationToBeImprovedItemOutput>

    /**
     * Fetches one stored test result as GetTestResultVO.
     */
    @POST("api/v1/third/api/resource/fun/course/getTestResultById")
    suspend fun getTestResultById(@Body input: ApiInput): ApiResponse<GetTestResultVO>

    @POST("lectureAssemblyQueue")
    suspend fun lectureAssemblyQueue(@Body input: ApiInput): ApiResponse<LectureAssemblyQueueOutput>

    @POST("testTestItemsGradeInformationQuery")
    suspend fun quizGrades(@Body input: ApiInput): ApiResponse<QuizGradeListOutput>

    /**
     * QuizItemListOutput.toData turns the response body into Quiz values.
     */
    @POST("testTestItemInformationQuery")
    suspend fun quizItems(@Body input: ApiInput): ApiResponse<QuizItemListOutput>
}
