/*
 * Flattens a nullable teacher response into a UserInfo entity ready for local storage.
 */
package cn.valdenex.app.data.user

data class UserInfoOutput(val get_techer_by_id: UserInfoResult?){
    fun toUserInfo():UserInfo{
        // Each missing level falls back to an empty string, so the result holds no nulls.
        val teacherName = get_techer_by_id?.teacherName?:""
        val avatarUrl = get_techer_by_id?.defaultPictureLogo?:""
        // Only the first zvgp_beum entry's columns are read; an empty or null list yields "".
        val schoolName = get_techer_by_id?.zvgp_beum?.firstOrNull()?.columns?.schoolName?:""
        val contactNumber = get_techer_by_id?.contactNumber?:""
        val teacherId = get_techer_by_id?.zvgp_TeacherTable_id?:""
        // The id is fixed at 0, so inserting replaces any previously stored user.
        val userInfo = UserInfo(0,teacherName,avatarUrl,schoolName,contactNumber,teacherId)
        return userInfo
    }
}
