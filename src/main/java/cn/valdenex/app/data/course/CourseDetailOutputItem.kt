/*
 * Holds one raw course-detail record, several of whose text fields carry JSON strings, and turns
 * it into a CourseDetailItem for a given stage. toItem decodes the text fields through makeHtml
 * and falls back to the raw text. It takes duration and intensity from the first relation's
 * columns and the resource list from makeResources. Both decoders share one Gson instance and
 * return an empty list instead of throwing on blank or malformed input.
 */
package cn.valdenex.app.data.course

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

data class CourseDetailOutputItem(
    val contentOfCourses: String?, //课的内容
    val estimatedExerciseIntensity: String?,
    val estimatedHeartRate: String?, //预计心率
    val id: String?, //课程的id
    val nameOfTeachingPlan: String?, //课程名称
    val organizationalRequirementsAndQueues: String?, //组织队列要求
    val siteEquipment: String?, //场地设施器材
    val stateZmap: String?,
    val studentActivities: String?, //学生活动
    val teacherActivities: String?, //教师活动
    val teachingActivityPage: Int, //时间
    val teachingReflection: String?, //反思
    val zvgp_TeacherLessonPlanDataSheet_id: String?,
    val zvgp_TeachingSummary_id: String?,
    // Resources
    val materialResourceFileBuqx: String?, //资料
    // Video
    val fileName: String?, //视频
    val fileUrlAddress: String?, //视频
    // Exercise intensity
    val zvgpRelationClkza: List<CourseDetailOutputRelation>?
) {

    /**
     * Returns null when id is null; every other missing value becomes an empty string, zero or an
     * empty list.
     */
    fun toItem(
        stage: CourseDetailStage,
    ): CourseDetailItem? {
        return id?.let {
            // Only the first relation is read, so an empty or null list leaves duration at 0 and
            // strength empty.
            val columns = zvgpRelationClkza?.firstOrNull()?.columns

            CourseDetailItem(
                stage = stage,
                content = makeHtml(contentOfCourses).firstOrNull() ?: contentOfCourses
                ?: "",
                activities = makeHtml(teacherActivities).firstOrNull() ?: teacherActivities
                ?: "",
                requires = makeHtml(organizationalRequirementsAndQueues).firstOrNull()
                    ?: organizationalRequirementsAndQueues ?: "",
                times = teachingActivityPage,

                duration = columns?.exerciseTime ?: 0,
                strength = columns?.exerciseIntensityName ?: "",                //预计运动强度

                fileUrlAddress = fileUrlAddress ?: "",   //视频
                fileName = fileName ?: "",

                resources = makeResources(materialResourceFileBuqx).map { item ->
                    CourseDetailResource(
                        title = item.title ?: "",
                        url = item.url ?: "",
                    )
                },
            )
        }
    }


    companion object {
        private val gson = Gson()
        /**
         * These TypeTokens keep the generic element types that Gson needs to build typed lists.
         */
        private val resource = object : TypeToken<ArrayList<CourseDetailOutputItemResource>>() {}
        private val html = object : TypeToken<ArrayList<String>>() {}

        fun makeHtml(input: String?): List<String> {
            return if (input == null || input == "") {
                emptyList()
            } else {
                try {
                    // Gson returns null for a literal JSON null, which becomes an empty list here.
                    gson.fromJson<List<String>?>(input, html.type) ?: emptyList()
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON gives an empty list, which lets toItem fall back to the raw
                    // string.
                    emptyList()
                }
            }
        }

        fun makeResources(input: String?): List<CourseDetailOutputItemResource> {
            return if (input == null || input == "") {
                emptyList()
            } else {
                try {
                    gson.fromJson<List<CourseDetailOutputItemResource>?>(input, resource.type) ?: emptyList()
                } catch (e: JsonSyntaxException) {
                    emptyList()
                }
            }
        }
    }
}
