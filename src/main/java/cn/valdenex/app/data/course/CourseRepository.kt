/*
 * Wraps each CourseService call in a suspend function that returns a Kotlin Result. Every method
 * builds its request through ApiInput, either empty or from an input object, and runs the call
 * inside runCatching. A thrown exception therefore becomes Result.failure, and a response is
 * handed to check(), whose Result is returned as is or mapped into domain objects. The class keeps
 * no state besides the service, and its methods can be called in any order.
 */
package cn.valdenex.app.data.course

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.grade.AllUserInGrade
import cn.valdenex.app.data.grade.TeachingDetail
import cn.valdenex.app.ui.main.settings.DownloadResult

import gc.entity.FileBean

class CourseRepository(private val service: CourseService) {
    suspend fun allCourses(): Result<List<Course>> {
        // Sends an empty input and maps the checked list with toCourse. Result.map, unlike
        // mapCatching, does not catch, so an exception thrown by toCourse leaves this function
        // instead of becoming a failure. runCatching also catches CancellationException, so a
        // cancelled call here comes back as a failure rather than propagating.
        return runCatching { service.allCourses(ApiInput.empty()) }
            .fold(
                onSuccess = { response -> response.check().map { it.toCourse() } },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun allCoursesByFolder(id: String): Result<List<Course>> {
        // Same path as allCourses, except that the folder id is wrapped in AllCourseByFolderInput
        // to narrow the listing.
        return runCatching { service.allCoursesByFolder(ApiInput.from(AllCourseByFolderInput(id))) }
            .fold(
                onSuccess = { response -> response.check().map { it.toCourse() } },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun delete(course: Course): Result<Unit> {
        return runCatching {
            // The when is used as a value, so it must cover every kind. Folders go to deleteFolder
            // under the fileFloderId key, and files go to deleteCourse keyed by teachingId.
            when (course.kind) {
                CourseKind.FOLDER -> service.deleteFolder(ApiInput.from(FolderDeleteInput(fileFloderId = course.id)))
                CourseKind.FILE -> service.deleteCourse(ApiInput.from(CourseDetailInput(teachingId = course.id)))
            }
        }.fold(
            onSuccess = { response -> response.check() },
            onFailure = { error -> Result.failure(error) },
        )
    }

    suspend fun delete(courses: List<Course>): Result<Unit> {
        return runCatching {
            // A single request carries the whole list as built by BatchDeleteInput.create, so
            // there is one result for all items rather than one per item.
            service.delete(ApiInput.from(BatchDeleteInput.create(courses)))
        }.fold(
            onSuccess = { response -> response.check() },
            onFailure = { error -> Result.failure(error) },
        )
    }

    suspend fun status(teacherId: String): Result<DeviceStatusOutput> {
        // The literal "1" is sent as the first field of DeviceStatusInput, unchanged on every
        // call, with only teacherId varying.
        return runCatching { service.status(ApiInput.from(DeviceStatusInput("1", teacherId))) }
            .fold(
                onSuccess = { response -> response.check() },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun rename(course: Course, name: String): Result<Unit> {
        return runCatching {
            // Dispatches on kind like delete. The new name travels as fileFolderName for folders
            // and as fileName for files, with the id in the matching key.
            when (course.kind) {
                CourseKind.FOLDER -> service.renameFolder(ApiInput.from(FolderRenameInput(fileFolderName = name, fileFolderId = course.id)))
                CourseKind.FILE -> service.renameCourse(ApiInput.from(CourseRenameInput(fileName = name, fileId = course.id)))
            }
        }.fold(
            onSuccess = { response -> response.check() },
            onFailure = { error -> Result.failure(error) },
        )
    }

    suspend fun createFolder(name: String): Result<Unit> {
        return runCatching { service.createFolder(ApiInput.from(CreateFolderInput(fileName = name))) }
            .fold(
                onSuccess = { response -> response.check() },
                onFailure = { error -> Result.failure(error) },
            )
    }

    /**
     * ids is passed through as one string in fileIds, and destination becomes fileFolderId.
     */
    suspend fun move(ids: String, destination: String): Result<Unit> {
        return runCatching { service.moveCourse(ApiInput.from(CourseMoveInput(fileFolderId = destination, fileIds = ids))) }
            .fold(
                onSuccess = { response -> response.check() },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun courseFileItem(id: String): Result<Course> {
        // This hits the same courseDetail endpoint as the courseDetail method but converts with
        // toFileItem. If that returns null, the !! throws, and mapCatching turns the exception
        // into Result.failure.
        return runCatching { service.courseDetail(ApiInput.from(CourseDetailInput(teachingId = id))) }
            .fold(
                onSuccess = { response -> response.check().mapCatching { it.toFileItem()!! } },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun courseSync(
        teacherId: String,
        teachingId: String,
        clazzId: String,
    ): Result<CourseSyncOutput> {
        return runCatching {
            service.courseSync(ApiInput.from(CourseSync(teacherId = teacherId, teachingId = teachingId, clazzId = clazzId)))
        }.fold(
            onSuccess = { response -> response.check() },
            onFailure = { error -> Result.failure(error) },
        )
    }

    suspend fun courseSyncEnd(teacherId: String, courseId: String): Result<CourseSyncOutput> {
        return runCatching {
            // The reply type is the same as for courseSync.
            service.courseSyncEnd(ApiInput.from(CourseSyncEnd(teacherId = teacherId, courseId = courseId)))
        }.fold(
            onSuccess = { response -> response.check() },
            onFailure = { error -> Result.failure(error) },
        )
    }

    suspend fun courseDetail(id: String): Result<CourseDetail> {
        // Same request as courseFileItem, converted with toCourse. A null conversion is reported
        // as a failure through !! inside mapCatching, not returned as null.
        return runCatching { service.courseDetail(ApiInput.from(CourseDetailInput(teachingId = id))) }
            .fold(
                onSuccess = { response -> response.check().mapCatching { it.toCourse()!! } },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun materialList(teacherId: String, teachingId: String): Result<List<FileBean>> {
        return runCatching { service.materialList(ApiInput.from(MaterialInput(teacherId = teacherId, teachingId = teachingId))) }
            .fold(
                onSuccess = { response -> response.check() },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun downloadList(teacherId: String): Result<DownloadResult> {
        // The request body reuses AllUserInGrade from the grade package, filled only with
        // teacherId.
        return runCatching { service.downloadList(ApiInput.from(AllUserInGrade(teacherId = teacherId))) }
            .fold(
                onSuccess = { response -> response.check() },
                onFailure = { error -> Result.failure(error) },
            )
    }

    suspend fun downZip(teacherId: String, teachingId: String): Result<CourseDetailOutput> {
        return runCatching {
            // The request body reuses TeachingDetail from the grade package. The checked reply is
            // returned as CourseDetailOutput without conversion.
            service.downZip(ApiInput.from(TeachingDetail(teacherId = teacherId, teachingId = teachingId)))
        }.fold(
            onSuccess = { response -> response.check() },
            onFailure = { error -> Result.failure(error) },
        )
    }

    suspend fun search(keyword: String): Result<List<Course>> {
        // The keyword is sent as the content field, and the hits are mapped with toCourse in the
        // same way as allCourses, including the uncaught map.
        return runCatching { service.search(ApiInput.from(SearchInput(content = keyword))) }
            .fold(
                onSuccess = { response -> response.check().map { it.toCourse() } },
                onFailure = { error -> Result.failure(error) },
            )
    }
}
