/*
 * Gson maps the JSON field clazzName onto the nullable name property.
 */
package cn.valdenex.app.data.grade

import com.google.gson.annotations.SerializedName

data class EditingClassResult(
    @SerializedName("clazzName")
    val name: String?
)
