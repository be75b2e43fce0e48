/*
 * Gives implementers a shared default conversion of an optional grade list into ClassInfo entries.
 */
package cn.valdenex.app.data.grade

/**
 * 年级列表（容器）
 */
interface GradeListContainer {
    val list: AllGradeList?

    fun toGrades(): List<ClassInfo> {
        // A null list or a null resultData returns an empty list.
        val resultData = list?.resultData ?: return emptyList()
        // items without an id are skipped
        val result = resultData.mapNotNull {
            val id = it.id ?: return@mapNotNull null
            // A null name or logo becomes an empty string.
            val className = it.className ?: ""
            val classLogo = it.defaultPictureLogo ?: ""
            ClassInfo(id, className, it.numberOfGradeStudents, classLogo)
        }
        return result
    }
}
