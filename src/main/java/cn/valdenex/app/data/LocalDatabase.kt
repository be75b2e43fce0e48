/*
 * Room database holding the CourseFile and UserInfo tables at version 1; getDatabase in this
 * package builds one shared instance named main.
 */
package cn.valdenex.app.data

import androidx.room.Database
import androidx.room.RoomDatabase
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.data.user.UserInfoDao

@Database(entities = [CourseFile::class, UserInfo::class], version = 1, exportSchema = false)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun useInfoDao(): UserInfoDao
    abstract fun courseFileDao(): CourseFileDao
}
