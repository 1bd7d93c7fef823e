package com.velritra.chat_gpt.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velritra.chat_gpt.model.Message

@Dao
interface MessageDao {
    /**
     * The messages of one history in time order. A reply's time is the backend's, in whole seconds, so it
     * can read earlier than its question's: order by the second, then in the order they were saved.
     */
    @Query("SELECT * FROM Message WHERE historyId = :historyId ORDER BY time / 1000 ASC, rowid ASC")
    suspend fun getByHistory(historyId: String): List<Message>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: Message)
}
