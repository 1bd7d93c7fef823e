package com.velritra.chat_gpt

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.velritra.chat_gpt.api.RestClient
import com.velritra.chat_gpt.function.privacy.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Starts the backend stand-in (stubs/ChatServer.java, default package) on a free port; the app is pointed at it. */
fun startChatServer(allowance: Int): HttpServer {
    val server = Class.forName("ChatServer").getMethod("start", Int::class.java, Int::class.java)
        .invoke(null, 0, allowance) as HttpServer
    System.setProperty(RestClient.PORT_PROPERTY, server.address.port.toString())
    return server
}

/** Runs main-thread work until [done] holds (Rx and Room answer from other threads); fails after 5 s. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Lays the list out and returns its row views. */
fun RecyclerView.rows(): List<View> {
    ShadowLooper.idleMainLooper()
    measure(0, 0)
    layout(0, 0, 1080, 5000)
    return (0 until childCount).map { getChildAt(it) }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** A finger tap, for views that listen to touches (setOpacityClick). */
fun View.tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
    .forEach { dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }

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
