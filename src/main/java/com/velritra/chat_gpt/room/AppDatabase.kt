/*
 * Defines a Room database over the History and Message tables and hands out one shared instance,
 * built on first request from the application context, through which callers reach the two DAOs.
 */
package com.velritra.chat_gpt.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velritra.chat_gpt.ChatGPTApp
import com.velritra.chat_gpt.model.History
import com.velritra.chat_gpt.model.Message

@Database(
    entities = [History::class, Message::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDAO(): HistoryDao
    abstract fun messageDAO(): MessageDao

    companion object {
        // For Singleton instantiation
        private var instance: AppDatabase? = null

        /**
         * Synchronizing means threads that call this at the same time build only one database;
         * every later call returns the cached one.
         */
        @Synchronized
        fun newInstance(): AppDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    ChatGPTApp.instance,
                    AppDatabase::class.java,
                    "AI Chatbot"
                ).build()
            }
            return instance!!
        }
    }
}
