package com.velritra.chat_gpt

import com.sun.net.httpserver.HttpServer
import com.velritra.chat_gpt.api.RestClient
import org.junit.Assert.assertTrue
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
