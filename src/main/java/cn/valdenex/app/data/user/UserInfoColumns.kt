/*
 * Holds a nullable school name and id; toUserInfo reads only schoolName.
 */
package cn.valdenex.app.data.user

data class UserInfoColumns(
    val schoolName: String?,
    val zvgp_SchoolInformationForm_id: String?
)
