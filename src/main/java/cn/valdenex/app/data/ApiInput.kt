/*
 * Builds request parameters as JSON that wraps the payload in a data object; empty() yields the
 * same shape with nothing inside.
 */
package cn.valdenex.app.data

import com.google.gson.Gson

data class ApiInput(
    val paramsJson: String
) {

    companion object {

        private val gson = Gson()

        fun <T : Any> from(value: T): ApiInput {
            return ApiInput(gson.toJson(ApiInputContent(value)))
        }

        fun empty(): ApiInput {
            return ApiInput("{\"data\":{}}")
        }
    }

}
