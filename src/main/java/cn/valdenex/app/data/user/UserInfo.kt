/*
 * Room entity for the user_info table, holding one non-null user record.
 */
package cn.valdenex.app.data.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_info")
data class UserInfo(
    @PrimaryKey(autoGenerate = false) val id:Int,
    val name: String,
    val avatarUrl: String,
    val school: String,
    val phone: String,
    val teacherId: String
)
