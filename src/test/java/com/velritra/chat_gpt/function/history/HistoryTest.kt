/*
 * Drives the history tab end to end under Robolectric: the empty state, two chats saved through
 * ChatViewModel, the list's order and formatting, reopening a chat in ChatActivity, and deleting
 * through the confirm dialog. The steps depend on order. Rows are checked only after both saves
 * can be read back from the database and the page has been selected again. Deletes are checked in
 * the list first and then polled in the database, because the database write finishes later.
 */
package com.velritra.chat_gpt.function.history

import com.velritra.chat_gpt.rows
import com.velritra.chat_gpt.text
import com.velritra.chat_gpt.waitFor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.ConfirmDialog
import com.velritra.chat_gpt.core.base.BasePagerAdapter
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.chat.ChatActivity
import com.velritra.chat_gpt.function.chat.ChatViewModel
import com.velritra.chat_gpt.model.History
import com.velritra.chat_gpt.model.Message
import com.velritra.chat_gpt.room.AppDatabase
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    // AppDatabase is a process-wide singleton bound to one test's application.
    @Before @After
    fun resetDatabase() {
        // Reflection clears the private static instance field, so the next newInstance() call
        // builds a database for the current Robolectric application; the paired annotations run
        // this before and after each test.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Blocks on the DAO to read every stored history id; it is called repeatedly as a polling
     * condition inside waitFor.
     */
    private fun savedIds() = runBlocking { AppDatabase.newInstance().historyDAO().getAll().map { it.id } }

    @Test
    fun historyListsSavedChatsReopensAndDeletesThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.vpContainer)
        // Index 2 is the History page; the fragment comes from the pager adapter, because it may
        // not be attached to the fragment manager yet.
        val page = (pager.adapter as BasePagerAdapter).getFragment(2) as HistoryFragment
        main.moveTo(2)
        waitFor("history page") { page.view != null }
        val noData = page.requireView().findViewById<View>(R.id.llNoData)
        // With an empty database the history page must fall back to its empty-state view.
        waitFor("empty view") { noData.visibility == View.VISIBLE }
        noData.findViewById<View>(R.id.tvGoToTopic).performClick()
        // Idling the main looper lets the posted page change run before currentItem is read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)

        // Saved as ChatActivity saves them: the older topic chat first, then today's free chat.
        val now = ShadowSystem.currentTimeMillis() // the clock DateUtils.isToday reads here
        // Three days back (3 × 24 × 3600 × 1000 = 259,200,000 ms), so this chat is not today and
        // is shown with a date instead of a time.
        val old = now - 3 * 24 * 3600 * 1000L
        val viewModel = ChatViewModel()
        viewModel.saveHistory(History().apply { id = "old"; type = 1; lastMessage = "Old question"; time = old })
        viewModel.saveHistory(History().apply { id = "new"; lastMessage = "Latest answer"; time = now })
        listOf("Hi", "Latest answer").forEachIndexed { i, text ->
            viewModel.saveMessage(Message().apply {
                // Message 0 is the user's own "Hi"; message 1 is the reply, one second later, so
                // ordering by time keeps them in this order.
                id = "m$i"; this.text = text; myMessage = i == 0; historyId = "new"; time = now + i * 1000L
            })
        }
        // The saves run asynchronously, so the test waits until both histories and both messages
        // of "new" can be read back.
        waitFor("saved") {
            savedIds().size == 2 && runBlocking { AppDatabase.newInstance().messageDAO().getByHistory("new").size } == 2
        }

        // Selecting the page again loads the new chats, newest first.
        main.moveTo(2)
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvHistory)
        waitFor("two rows") { list.rows().size == 2 }
        assertEquals(listOf("Free chat", "Interviewer"), list.rows().map { it.text(R.id.tvTitle) })
        assertEquals(listOf("Latest answer", "Old question"), list.rows().map { it.text(R.id.tvLastMessage) })
        // Today's chat shows HH:mm and the older one dd/MM/yyyy; both are formatted here with the
        // JVM default locale and time zone.
        assertEquals(
            listOf(SimpleDateFormat("HH:mm").format(Date(now)), SimpleDateFormat("dd/MM/yyyy").format(Date(old))),
            list.rows().map { it.text(R.id.tvTime) })
        assertEquals(View.GONE, noData.visibility)

        // Tapping a row reopens that chat with its messages.
        list.rows()[0].performClick()
        // Pops the intent the row click started; building ChatActivity from it reproduces the real
        // launch with the history id.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component?.className)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val messages = chat.findViewById<RecyclerView>(R.id.rvMessage)
        waitFor("messages") { messages.rows().size == 2 }
        assertEquals(listOf("Hi", "Latest answer"), messages.rows().map { it.text(R.id.tvMessage) })

        // Taps the row's delete icon, finds ConfirmDialog by tag in the page's child fragment
        // manager, checks its text, then taps the given button; each idle flushes the dialog's
        // show or dismiss.
        fun delete(row: View, button: Int) {
            row.findViewById<View>(R.id.ivDelete).performClick()
            ShadowLooper.idleMainLooper()
            val dialog = page.childFragmentManager.findFragmentByTag("ConfirmDialog") as ConfirmDialog
            assertEquals("Delete this conversation?", dialog.requireView().text(R.id.tvContent))
            dialog.requireView().findViewById<View>(button).performClick()
            ShadowLooper.idleMainLooper()
        }
        delete(list.rows()[0], R.id.tvNegative)
        // The negative button dismisses the dialog and leaves both rows in place.
        assertEquals(2, list.rows().size)
        delete(list.rows()[0], R.id.tvPositive)
        // The row leaves the list right away, while the database delete is polled separately on
        // the next line.
        assertEquals(listOf("Old question"), list.rows().map { it.text(R.id.tvLastMessage) })
        waitFor("deleted from the database") { savedIds() == listOf("old") }
        delete(list.rows()[0], R.id.tvPositive)
        // Removing the last row swaps the list for the empty-state view.
        assertEquals(View.VISIBLE, noData.visibility)
        assertEquals(View.GONE, list.visibility)
    }
}
