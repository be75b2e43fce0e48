/*
 * Holds a user record whose fields, including the nested list of entries, may all be null.
 */
package cn.valdenex.app.data.user

data class UserInfoResult(
    val contactNumber: String?,
    val defaultPictureLogo: String?,
    val id: String?,
    val loginAccount: String?,
    val teacherName: String?,
    val zvgp_TeacherTable_id: String?,
    val zvgp_beum: List<UserInfoZvgpBeum>?
)
