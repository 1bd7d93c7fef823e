package com.velritra.chat_gpt.core.base

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * A screen that can start an activity and hand its result to a callback.
 */
interface IActivityResult {
    fun provideContext(): Context

    fun startActivityForResult(intent: Intent, callback: (ActivityResult) -> Unit)
}
