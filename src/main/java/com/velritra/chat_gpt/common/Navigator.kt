package com.velritra.chat_gpt.common

import android.content.Context
import android.content.Intent
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.chat.ChatActivity
import com.velritra.chat_gpt.function.premium.Premium2Activity
import com.velritra.chat_gpt.model.History
import com.velritra.chat_gpt.model.Topic

object Navigator {
    /** Extras of ChatActivity: a prompt to send (String), a Topic, a History to continue. */
    const val EXTRA_MESSAGE = "message"
    const val EXTRA_TOPIC = "topic"
    const val EXTRA_HISTORY = "history"

    fun openMain(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    /** Opens main as the only screen of a new task, so back does not return to the caller. */
    fun openMainClearStack(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    fun openPremium(context: Context) {
        context.startActivity(Intent(context, Premium2Activity::class.java))
    }

    fun openChat(
        context: Context,
        message: String? = null,
        topic: Topic? = null,
        history: History? = null
    ) {
        context.startActivity(Intent(context, ChatActivity::class.java).apply {
            putExtra(EXTRA_MESSAGE, message)
            putExtra(EXTRA_TOPIC, topic)
            putExtra(EXTRA_HISTORY, history)
        })
    }
}
