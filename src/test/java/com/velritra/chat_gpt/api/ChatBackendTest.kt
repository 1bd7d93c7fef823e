/*
 * Drives ChatViewModel against a local HTTP chat server from startChatServer, which is given a
 * free-message allowance. Replies arrive on other threads, so each check waits on the view model's
 * LiveData through waitFor. The first test follows the allowance from 2 down to 0, checks that a
 * conversation id carries into a follow-up, that a send with none left changes only the remaining
 * count, and that a reward raises it. The second stops the server before sending, so only the
 * loading-removal signal is set. @After stops whichever server a test kept.
 */
package com.velritra.chat_gpt.api

import com.sun.net.httpserver.HttpServer
import com.velritra.chat_gpt.function.chat.ChatViewModel
import com.velritra.chat_gpt.model.Message
import com.velritra.chat_gpt.startChatServer
import com.velritra.chat_gpt.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RestClient and its API against the backend stand-in, as ChatViewModel calls them. */
@RunWith(RobolectricTestRunner::class)
class ChatBackendTest {
    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    @Test
    fun repliesKeepTheConversationAndUseUpFreeMessagesUntilARewardAddsSome() {
        server = startChatServer(2)
        val vm = ChatViewModel()
        vm.checkUsage()
        waitFor("usage") { vm.chatRemain().value != null }
        assertEquals(2, vm.chatRemain().value!!.count)

        val before = System.currentTimeMillis()
        vm.sendMessage(Message().apply { text = "Hello"; historyId = "h1" }, 3)
        waitFor("first reply") { vm.messageData().value != null }
        val reply = vm.messageData().value!!
        assertTrue(reply.text, reply.text!!.contains("Hello"))
        assertNotNull(reply.conversationId)
        assertEquals("h1", reply.historyId)
        // The reply time is in milliseconds, but the server's time is in whole seconds, so it is
        // only required to fall between one second before sending and now.
        assertTrue("time in ms: ${reply.time}", reply.time in before - 1000..System.currentTimeMillis())
        assertEquals(1, vm.chatRemain().value!!.count)

        vm.sendMessage(Message().apply { text = "And then?"; conversationId = reply.conversationId }, 3)
        // messageData still holds the first reply, so the wait compares identity with it instead
        // of checking for null.
        waitFor("second reply") { vm.messageData().value !== reply }
        val second = vm.messageData().value!!
        assertEquals(reply.conversationId, second.conversationId)
        assertTrue(second.text, second.text!!.contains("message 2 of this conversation"))
        val used = vm.chatRemain().value!!
        assertEquals(0, used.count)

        vm.sendMessage(Message().apply { text = "One more" }, 3)
        // With a count of 0 no reply comes; the remaining count is posted as a new object that
        // still reads 0, so identity against used marks the answer.
        waitFor("answer with none left") { vm.chatRemain().value !== used }
        assertSame(second, vm.messageData().value)
        assertEquals(0, vm.chatRemain().value!!.count)

        vm.rewards()
        waitFor("reward") { vm.rewardsData().value != null }
        assertTrue(vm.rewardsData().value!!.count!! > 0)
    }

    @Test
    fun backendDownRemovesLoading() {
        // The server is started and stopped at once, so the port written to the system property
        // refuses the connection.
        startChatServer(1).stop(0)
        val vm = ChatViewModel()
        vm.sendMessage(Message().apply { text = "Hello" }, 0)
        waitFor("failure") { vm.removeLoading().value == true }
        assertNull(vm.messageData().value)
    }
}
