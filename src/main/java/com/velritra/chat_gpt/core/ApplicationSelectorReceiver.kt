/*
 * Records in a shared static flag whether an incoming broadcast carried a ComponentName extra, so
 * other code can read HAS_BACK_FROM_APP_SHARE afterwards.
 */
package com.velritra.chat_gpt.core

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class ApplicationSelectorReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            val result = intent.extras?.keySet()
            if (result != null) {
                // The flag is reassigned for every key, so its final value reflects only the last
                // key visited.
                for (key in result) {
                    try {
                        // The chosen target arrives as a ComponentName extra
                        HAS_BACK_FROM_APP_SHARE = (intent.extras!![key] as? ComponentName) != null
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {
        var HAS_BACK_FROM_APP_SHARE = false
    }
}
