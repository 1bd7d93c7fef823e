/*
 * Saves histories and messages through one ChatViewModel and reads them back through another, so
 * the data must come back from the database. Each test instance uses a random UUID and filters
 * histories by that prefix, so rows left by other tests don't change the counts. Every read clears
 * the LiveData value before loading and waits for it to become non-null, so an earlier result
 * can't satisfy the wait.
 */
package com.velritra.chat_gpt.room

import com.velritra.chat_gpt.function.chat.ChatViewModel
import com.velritra.chat_gpt.model.History
import com.velritra.chat_gpt.model.Message
import com.velritra.chat_gpt.waitFor
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Histories and messages saved through ChatViewModel, read back by another (a later screen's) ViewModel. */
@RunWith(RobolectricTestRunner::class)
class ChatStoreTest {
    private val id = UUID.randomUUID().toString()
    private val reader = ChatViewModel()

    private fun histories(): List<History> {
        // Clearing the value first makes the wait detect this load rather than the previous
        // result.
        reader.historyData().value = null
        reader.getHistory()
        waitFor("histories") { reader.historyData().value != null }
        // Keeps only histories with this test's UUID as a prefix, which includes the "-older" one.
        return reader.historyData().value!!.filter { it.id.startsWith(id) }
    }

    private fun messages(): List<Message> {
        reader.listMessageData().value = null
        reader.getMessage(id)
        waitFor("messages") { reader.listMessageData().value != null }
        return reader.listMessageData().value!!
    }

    private fun history(last: String, time: Long) = History().apply {
        this.id = this@ChatStoreTest.id; type = 2; conversationId = 7; lastMessage = last; this.time = time
    }

    private fun message(key: String, text: String, time: Long) = Message().also {
        it.id = "$id-$key"; it.historyId = id; it.text = text; it.time = time
    }

    @Test
    fun historiesAndMessagesAreKeptUpdatedAndDeleted() {
        val writer = ChatViewModel()
        // The older history has time 500 and the main one 1000; the read expects newest first, so
        // the main id comes before "-older".
        writer.saveHistory(History().apply { id = "${this@ChatStoreTest.id}-older"; time = 500 })
        writer.saveHistory(history("Hi", 1000))
        // Messages are saved out of time order, but they are read back by time: "Hi" at 1000
        // before "Answer" at 2000.
        writer.saveMessage(message("b", "Answer", 2000).apply { conversationId = 7 })
        writer.saveMessage(message("a", "Hi", 1000).apply { myMessage = true })
        waitFor("saved") { histories().size == 2 && messages().size == 2 }
        assertEquals(listOf(id, "$id-older"), histories().map { it.id })
        with(histories()[0]) { assertEquals(listOf(2, 7, "Hi", 1000L), listOf(type, conversationId, lastMessage, time)) }
        assertEquals(listOf("Hi" to true, "Answer" to false), messages().map { it.text to it.myMessage })
        assertEquals(7, messages()[1].conversationId)

        // Saving the same id again replaces the row instead of adding one, so the count stays at
        // 2.
        writer.saveHistory(history("Answer", 2000))
        waitFor("updated") { histories()[0].lastMessage == "Answer" }
        assertEquals(2, histories().size)

        // Deleting by the exact id removes only that history; the "-older" row has a different id
        // and remains.
        writer.deleteHistory(id)
        waitFor("deleted") { histories().map { it.id } == listOf("$id-older") }
    }
}
