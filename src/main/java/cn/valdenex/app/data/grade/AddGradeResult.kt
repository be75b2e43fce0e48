/*
 * Gson maps the JSON keys zvgp_ClassInformationTable_id and className onto the nullable id and
 * name.
 */
package cn.valdenex.app.data.grade

import com.google.gson.annotations.SerializedName

data class AddGradeResult(
    @SerializedName("zvgp_ClassInformationTable_id") val id: String?,
    @SerializedName("className") val name: String?
)
