package com.velritra.chat_gpt.screens

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.function.privacy.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Lays the list out and returns its row views. */
fun RecyclerView.rows(): List<View> {
    measure(0, 0)
    layout(0, 0, 1080, 5000)
    return (0 until childCount).map { getChildAt(it) }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** A finger tap, for views that listen to touches (setOpacityClick). */
fun View.tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
    .forEach { dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }

fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}

/** Asserts the started intent opens the class, and returns it. */
fun Intent?.opens(cls: Class<*>): Intent {
    assertEquals(cls.name, this?.component?.className)
    return this!!
}

/** Starts PrivacyActivity with the intent and returns the address its WebView loaded. */
fun loadedUrl(intent: Intent): String? {
    val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent.opens(PrivacyActivity::class.java)).setup().get()
    return shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl
}
