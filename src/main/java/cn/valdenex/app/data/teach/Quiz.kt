/*
 * Models a quiz and converts it to and from JSON through one shared Gson instance, while fromJson
 * returns null on any parse failure instead of throwing.
 */
package cn.valdenex.app.data.teach

import cn.valdenex.app.data.Identifiable
import com.google.gson.Gson

data class Quiz(
    override val id: String,
    val name: String,
    val unit: String,
    val type: QuizType,
) : Identifiable<String> {
    companion object {
        private val gson = Gson()

        /**
         * Maps the code "1" to TIME, and any other value, null included, to VALUE.
         */
        @JvmStatic
        fun type(value: String?) =
            when (value) {
                "1" -> QuizType.TIME
                else -> QuizType.VALUE
            }

        fun fromJson(value: String): Quiz? {
            return try {
                gson.fromJson(value, Quiz::class.java)
            } catch (error: Throwable) {
                null
            }
        }
    }

    fun toJson(): String {
        return gson.toJson(this)
    }
}
