/*
 * Runs ChatActivity end to end against a local HTTP chat server that each test starts with a
 * free-message allowance. One test enters from an example row on MainActivity, uses the allowance
 * up, takes the watch-ads dialog's reward and then reopens the saved history to go on with the
 * same conversation. Another sends while the server is already stopped and expects an error toast,
 * and a third opens a topic and sends a tapped suggestion. Replies arrive on background threads,
 * so checks go through waitFor, and the message rows are laid out again on each read.
 */
package com.velritra.chat_gpt.function.chat

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.DataFactory
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.startChatServer
import com.velritra.chat_gpt.rows
import com.velritra.chat_gpt.text
import com.velritra.chat_gpt.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    /** The message rows' texts as shown (null for the loading row). */
    private fun rows(chat: Activity) = chat.findViewById<RecyclerView>(R.id.rvMessage).rows()
        .map { it.findViewById<TextView>(R.id.tvMessage)?.text?.toString() }

    private fun text(chat: Activity, id: Int) = chat.findViewById<TextView>(id).text.toString()

    /**
     * Sending must clear the input at once, even when the text is blank.
     */
    private fun type(chat: Activity, message: String) {
        chat.findViewById<EditText>(R.id.edtChat).setText(message)
        chat.findViewById<View>(R.id.icSend).performClick()
        assertEquals("", text(chat, R.id.edtChat))
    }

    /**
     * A plain activity is built, start calls Navigator from it, and ChatActivity is launched from
     * the intent it started, as in the app.
     */
    private fun open(start: (Activity) -> Unit): ChatActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(from)
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun exampleRowChatsKeepsTheConversationOffersAdsAndIsReopenedFromItsHistory() {
        server = startChatServer(2)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The first suggest row holds a nested list of examples, and the first of those is
        // clicked.
        val examples = main.findViewById<RecyclerView>(R.id.rvSuggest).rows()[0]
        examples.findViewById<RecyclerView>(R.id.rvText).rows()[0].performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        val prompt = "Explain quantum computing in simple terms"
        // The example prompt travels as the EXTRA_MESSAGE extra and is sent when the chat opens.
        assertEquals(prompt, intent.getStringExtra(Navigator.EXTRA_MESSAGE))

        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        assertEquals("Free chat", text(chat, R.id.tvTitle))
        // The wait needs both a filled reply row and the remaining count dropped to 1, since the
        // two can update at different times.
        waitFor("reply") { rows(chat).size == 2 && rows(chat)[1] != null && text(chat, R.id.tvRemain).startsWith("1 ") }
        assertEquals(prompt, rows(chat)[0])
        assertTrue(rows(chat)[1], rows(chat)[1]!!.contains("You said \"$prompt\" (message 1 "))
        assertEquals("1 free messages left", text(chat, R.id.tvRemain))

        // The blank message is not added: after it and "And then?" the list holds exactly four
        // rows.
        type(chat, " ")
        type(chat, "And then?")
        waitFor("second reply") { rows(chat).size == 4 && rows(chat)[3] != null }
        assertTrue(rows(chat)[3], rows(chat)[3]!!.contains("message 2 of this conversation"))
        assertEquals("0 free messages left", text(chat, R.id.tvRemain))
        // Reaching 0 opens no dialog; the watch-ads dialog appears only when a message is sent
        // with none left.
        assertEquals(null, ShadowDialog.getLatestDialog())

        type(chat, "Once more")
        waitFor("watch-ads dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The message sent with none left stays in the list with no reply row after it, five rows
        // in all.
        assertEquals("Once more", rows(chat).last())
        assertEquals(5, rows(chat).size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvWatchAds).performClick()
        // Watching the ad raises the remaining count from 0 to 3.
        waitFor("reward") { text(chat, R.id.tvRemain) == "3 free messages left" }

        val shown = rows(chat)
        // A separate ChatViewModel reads the saved histories; the one whose lastMessage is "Once
        // more" is the chat just shown.
        val reader = ChatViewModel()
        reader.getHistory()
        waitFor("history") { reader.historyData().value?.any { it.lastMessage == "Once more" } == true }
        val history = reader.historyData().value!!.first { it.lastMessage == "Once more" }
        val again = open { Navigator.openChat(it, history = history) }
        // The reopened chat must show the saved rows exactly as before, including the unanswered
        // message and no loading row.
        waitFor("saved messages") { rows(again).size == shown.size }
        assertEquals(shown, rows(again))
        type(again, "Last")
        waitFor("reply in the same conversation") { rows(again).size == 7 && rows(again)[6] != null }
        // "message 3" shows that the reopened chat reuses the conversation id rather than starting
        // a new conversation.
        assertTrue(rows(again)[6], rows(again)[6]!!.contains("message 3 of this conversation"))
    }

    @Test
    fun unreachableBackendLeavesNoLoadingRowAndSaysError() {
        // The server is stopped before the chat opens, so the message stays, the error toast
        // follows and no loading row is left.
        startChatServer(1).stop(0)
        val chat = open { Navigator.openChat(it, "Hello") }
        waitFor("error") { ShadowToast.getTextOfLatestToast() == chat.getString(R.string.ms_error) }
        assertEquals(listOf("Hello"), rows(chat))
    }

    @Test
    fun topicShowsItsTitleAndSuggestionsAndATappedOneIsSent() {
        server = startChatServer(5)
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The first topic from DataFactory is type 1, Interviewer, whose suggestions fill
        // rvSuggest.
        val chat = open { Navigator.openChat(it, topic = DataFactory.getTopicData(app)[0]) }
        assertEquals("Interviewer", text(chat, R.id.tvTitle))
        val prompts = app.resources.getStringArray(R.array.suggest_interviewer)
        val suggest = chat.findViewById<RecyclerView>(R.id.rvSuggest)
        assertEquals(prompts.size, suggest.adapter!!.itemCount)
        assertEquals(prompts[0], suggest.rows()[0].text(R.id.tvText))
        suggest.rows()[0].performClick()
        waitFor("reply") { rows(chat).size == 2 && rows(chat)[1] != null }
        assertEquals(prompts[0], rows(chat)[0])
        // The reply's "[topic 1] " prefix shows that the topic type went along with the request.
        assertTrue(rows(chat)[1], rows(chat)[1]!!.startsWith("[topic 1] "))
    }
}
