package com.velritra.chat_gpt.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velritra.chat_gpt.model.History

@Dao
interface HistoryDao {
    /** Newest first. */
    @Query("SELECT * FROM History ORDER BY time DESC")
    suspend fun getAll(): List<History>

    /** A history with the same id is replaced, so a chat keeps one row as it goes on. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: History)

    @Query("DELETE FROM History WHERE id = :id")
    fun delete(id: String)
}
