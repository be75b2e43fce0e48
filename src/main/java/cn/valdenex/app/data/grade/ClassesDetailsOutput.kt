/*
 * Converts the nullable class entity into ClassDetailInfo, replacing each missing text field with
 * an empty string.
 */
package cn.valdenex.app.data.grade

data class ClassesDetailsOutput(
    val get_class_info_by_id: ClassesEntity?
) {
    fun toClass(): ClassDetailInfo? {
        // Yields null when either the entity or its id is null; for example, id "c1" with a null
        // gradeName gives grade "".
        return get_class_info_by_id?.id?.let { id ->
            ClassDetailInfo(
                id = id,
                name = get_class_info_by_id.className ?: "",
                grade = get_class_info_by_id.gradeName ?: "",
                gradeId = get_class_info_by_id.gradeId ?: "",
                phase = get_class_info_by_id.sectionName ?: "",
                phaseId = get_class_info_by_id.sectionId ?: "",
            )
        }
    }
}
