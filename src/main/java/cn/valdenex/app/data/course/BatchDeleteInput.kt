/*
 * Builds a batch delete request that lists folders and files separately by id.
 */
package cn.valdenex.app.data.course

data class BatchDeleteInput(
    val fileFolderArray: List<BatchDeleteFolder>,
    val fileArray: List<BatchDeleteFile>
) {
    companion object {
        /**
         * Splits the courses by kind, keeping input order within each list.
         */
        fun create(courses: List<Course>): BatchDeleteInput = BatchDeleteInput(
            fileFolderArray = courses.filter { it.kind == CourseKind.FOLDER }.map { BatchDeleteFolder(it.id) },
            fileArray = courses.filter { it.kind == CourseKind.FILE }.map { BatchDeleteFile(it.id) }
        )
    }
}
