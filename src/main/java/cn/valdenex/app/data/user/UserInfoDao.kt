/*
 * Room DAO that writes, removes and observes the single user_info row.
 */
package cn.valdenex.app.data.user

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UserInfoDao {
    /**
     * REPLACE overwrites any row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user:UserInfo)

    @Delete()
    suspend fun delete(user: UserInfo)

    /**
     * Emits one row, or null on an empty table, and re-emits when the table changes.
     */
    @Query("select * from user_info limit 1")
    fun get(): Flow<UserInfo?>
}
