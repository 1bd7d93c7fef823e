/*
 * Ignores clicks that arrive within defaultInterval milliseconds of the last accepted click, and
 * forwards the rest to onSafeClick.
 */
package com.velritra.chat_gpt.core

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeClick: (View) -> Unit,
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // Rejected clicks leave lastTimeClicked unchanged, so the interval is counted only from
        // accepted clicks.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
