/*
 * Streams every courseFile row; Room emits the list again whenever that table changes.
 */
package cn.valdenex.app.data

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CourseFileDao {
    @Query("SELECT * FROM courseFile")
    fun all(): Flow<List<CourseFile>>
}
