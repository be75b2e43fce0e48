/*
 * Declares the course endpoints as a Retrofit interface. Every method is a suspending POST that
 * serializes one ApiInput as the request body and returns an ApiResponse holding a typed payload,
 * or Unit where only success matters. Retrofit resolves each relative path against the base URL of
 * the Retrofit instance that builds the service.
 */
package cn.valdenex.app.data.course

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.network.ApiResponse
import cn.valdenex.app.ui.main.settings.DownloadResult

import gc.entity.FileBean

import retrofit2.http.Body
import retrofit2.http.POST

interface CourseService {
    @POST("cloudCoursewareListPage")
    suspend fun allCourses(@Body input: ApiInput): ApiResponse<AllCourseFilesOutput>

    @POST("cloudCoursewareCreateCoursewareFolder")
    suspend fun createFolder(@Body input: ApiInput): ApiResponse<Unit>

    @POST("cloudCoursewareRenameCourseware")
    suspend fun renameCourse(@Body input: ApiInput): ApiResponse<Unit>

    @POST("cloudCoursewareRenameFolder")
    suspend fun renameFolder(@Body input: ApiInput): ApiResponse<Unit>

    /**
     * One batch endpoint covers both courseware and folders, unlike deleteCourse and deleteFolder,
     * which each target a single kind.
     */
    @POST("deleteCoursewareOrCoursewareFolderInBatch")
    suspend fun delete(@Body input: ApiInput): ApiResponse<Unit>

    @POST("cloudCoursewareDeleteCoursewareZbiq")
    suspend fun deleteCourse(@Body input: ApiInput): ApiResponse<Unit>

    @POST("cloudCoursewareDeleteCoursewareFolderDbgl")
    suspend fun deleteFolder(@Body input: ApiInput): ApiResponse<Unit>

    @POST("cloudCoursewareQueryQueryCoursewareAccordingToCoursewareFolderId")
    suspend fun allCoursesByFolder(@Body input: ApiInput): ApiResponse<AllCourseByFolderOutput>

    /**
     * Paths under api/v1/third are relative like the others, so they resolve against the same base
     * URL.
     */
    @POST("api/v1/third/api/resource/course/sync")
    suspend fun courseSync(@Body input: ApiInput): ApiResponse<CourseSyncOutput>

    /**
     * This returns the same CourseSyncOutput payload as courseSync.
     */
    @POST("api/v1/third/api/resource/course/sync/end")
    suspend fun courseSyncEnd(@Body input: ApiInput): ApiResponse<CourseSyncOutput>

    /**
     * The payload is a plain list of FileBean rather than a dedicated output type.
     */
    @POST("api/v1/third/api/resource/course/material/id")
    suspend fun materialList(@Body input: ApiInput): ApiResponse<List<FileBean>>

    @POST("padCloudCoursewareQueryTeacherLessonPlanCoursewarePhnt")
    suspend fun courseDetail(@Body input: ApiInput): ApiResponse<CourseDetailOutput>

    @POST("searchCoursewareFolderAndCourseware")
    suspend fun search(@Body input: ApiInput): ApiResponse<CourseSearchOutput>

    /**
     * This returns the same CourseDetailOutput type as courseDetail.
     */
    @POST("api/v1/third/api/resource/download/pre/downZip")
    suspend fun downZip(@Body input: ApiInput): ApiResponse<CourseDetailOutput>

    /**
     * Results arrive as DownloadResult, a type from the settings UI package.
     */
    @POST("api/v1/third/api/resource/download/down/list")
    suspend fun downloadList(@Body input: ApiInput): ApiResponse<DownloadResult>

    @POST("api/v1/third/api/resource/fun/device/status")
    suspend fun status(@Body input: ApiInput): ApiResponse<DeviceStatusOutput>

    /**
     * There is no payload, so callers judge the transfer by the ApiResponse alone.
     */
    @POST("cloudCoursewareCoursewareTransfer")
    suspend fun moveCourse(@Body input: ApiInput): ApiResponse<Unit>
}
