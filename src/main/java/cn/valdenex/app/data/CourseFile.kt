/*
 * Room table of course files; the path property is stored in the column named info, so SQL must
 * use that name.
 */
package cn.valdenex.app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CourseFile(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "size") val size: Int,
    @ColumnInfo(name = "info") val path: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "status") val status: CourseFileState
)
