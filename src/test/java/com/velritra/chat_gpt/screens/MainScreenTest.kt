/*
 * Covers the main screen: tab titles, the menu and premium buttons, the chat tab's suggestion
 * groups and start button, and the topic tab's list. The activity is built and set up on first use
 * in each test. Started intents are popped from its shadow one at a time. AppPurchase is a
 * singleton, so purchase state is reset after every test.
 */
package com.velritra.chat_gpt.screens

import com.velritra.chat_gpt.rows
import com.velritra.chat_gpt.text
import com.velritra.chat_gpt.tap
import com.velritra.chat_gpt.opens
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ads.control.billing.AppPurchase
import com.google.android.material.tabs.TabLayout
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.chat.ChatActivity
import com.velritra.chat_gpt.function.chat.ChatFragment
import com.velritra.chat_gpt.function.premium.Premium2Activity
import com.velritra.chat_gpt.function.setting.SettingActivity
import com.velritra.chat_gpt.function.topic.TopicFragment
import com.velritra.chat_gpt.model.Topic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Lazy, so each test instance gets its own activity, built only when first used.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * Pops the next started intent, or returns null when nothing was started, which the
     * Capabilities check relies on.
     */
    private fun next() = shadowOf(main).nextStartedActivity

    @After
    fun reset() = AppPurchase.getInstance().resetForTest()

    @Test
    fun tabsMenuAndPremiumIcon() {
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Chat", "Topic", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        main.findViewById<View>(R.id.ivMenu).performClick()
        next().opens(SettingActivity::class.java)
        main.findViewById<View>(R.id.ivPremium).tap()
        next().opens(Premium2Activity::class.java)

        // A newly built MainActivity sees the purchase and hides the premium icon; the existing
        // activity is not checked.
        AppPurchase.getInstance().purchaseForTest("chatgpt.weekly.notrial")
        val paid = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.GONE, paid.findViewById<View>(R.id.ivPremium).visibility)
    }

    @Test
    fun chatTabSuggestionsAndStartChat() {
        // Idling attaches the pager's fragments before ChatFragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val chat = main.supportFragmentManager.fragments.first { it is ChatFragment }.requireView()
        val groups = chat.findViewById<RecyclerView>(R.id.rvSuggest).rows()
        assertEquals(listOf("Example", "Capabilities", "Limitations"), groups.map { it.text(R.id.tvName) })

        // The first suggestion under "Example" opens ChatActivity with its text as EXTRA_MESSAGE.
        groups[0].findViewById<RecyclerView>(R.id.rvText).rows()[0].performClick()
        val prompt = next().opens(ChatActivity::class.java).getStringExtra(Navigator.EXTRA_MESSAGE)
        assertEquals("Explain quantum computing in simple terms", prompt)
        groups[1].findViewById<RecyclerView>(R.id.rvText).rows()[0].performClick()
        // The first row under "Capabilities" starts nothing.
        assertNull(next())

        chat.findViewById<View>(R.id.tvStartChat).performClick()
        // Start chat opens ChatActivity with no prompt extra.
        assertNull(next().opens(ChatActivity::class.java).getStringExtra(Navigator.EXTRA_MESSAGE))
    }

    @Test
    fun topicTabListsElevenTopicsAndStartsOne() {
        // Jumps to page 1 without animation, then idles 300 ms so TopicFragment attaches.
        main.findViewById<ViewPager2>(R.id.vpContainer).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val topics = main.supportFragmentManager.fragments.first { it is TopicFragment }
            .requireView().findViewById<RecyclerView>(R.id.rvTopic)
        // The adapter count is checked instead of the rows, because the rows cover only the
        // laid-out items.
        assertEquals(11, topics.adapter!!.itemCount)

        val row = topics.rows()[1]
        row.findViewById<View>(R.id.tvStartChat).performClick()
        val topic = next().opens(ChatActivity::class.java).getParcelableExtra<Topic>(Navigator.EXTRA_TOPIC)
        // The Topic passed as a parcelable extra carries the same name as the tapped row's title.
        assertEquals(row.text(R.id.tvTitle), topic!!.name)
    }
}
