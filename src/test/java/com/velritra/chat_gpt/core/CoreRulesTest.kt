/*
 * Pins the rules of small shared helpers under Robolectric: DateUtil's duration strings and day
 * checks, string and number extension functions, SharePrefs typed reads and JSON models,
 * OneTimeEvent, the safe click listener, Parcel round trips of History and Topic, and the
 * numbering DataFactory uses for topics. Each test uses the application context, or an activity it
 * builds itself. The SharePrefs keys are removed at the end, so the shared store is left without
 * them. Expected values are written out as worked examples of each rule.
 */
package com.velritra.chat_gpt.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.gson.reflect.TypeToken
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.DataFactory
import com.velritra.chat_gpt.core.share_pref.SharePrefs
import com.velritra.chat_gpt.core.utils.*
import com.velritra.chat_gpt.model.History
import com.velritra.chat_gpt.model.Topic
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun dateUtil() {
        // getSimpleTime drops zero parts and gives "" under one second: 3_725_000 ms is "1h 2m
        // 5s", and 3_605_000 leaves out the zero minutes as "1h 5s".
        assertEquals(
            listOf("", "5s", "2m 5s", "2m", "1h 2m 5s", "1h 5s", "1h"),
            listOf(999L, 5_000, 125_000, 120_000, 3_725_000, 3_605_000, 3_600_000).map { DateUtil.getSimpleTime(it) })
        // getTimeCountdown pads each part to two digits and adds hours only when they are not
        // zero: 65_000 is "01:05", 3_725_000 is "01:02:05", and 999 drops to "00:00".
        assertEquals(
            listOf("00:00", "00:05", "01:05", "01:02:05"),
            listOf(999L, 5_000, 65_000, 3_725_000).map { DateUtil.getTimeCountdown(it) })
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // isOverDate is true for a time tomorrow, and false both for 23:59 today and for the last
        // day of last month.
        val lateToday = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59) }
        val lastMonthEnd = Calendar.getInstance().apply {
            add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        assertTrue(DateUtil.isOverDate(now + day))
        assertFalse(DateUtil.isOverDate(lateToday.timeInMillis))
        assertFalse(DateUtil.isOverDate(lastMonthEnd.timeInMillis))
        // The clock cannot be set, so the month's first day is crossed only when run on a 1st.
        assertTrue(DateUtil.isYesterday(now - day))
        assertFalse(DateUtil.isYesterday(now))
        // Yesterday's date moved one month back is not yesterday, so the month is compared as well
        // as the day.
        assertFalse(DateUtil.isYesterday(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); add(Calendar.MONTH, -1) }.timeInMillis))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = DateUtil.getDialogToPresentDate()
        picker.show(activity.supportFragmentManager, "date")
        ShadowLooper.idleMainLooper()
        assertTrue(picker.requireDialog().isShowing)
    }

    @Test
    fun extensionHelpers() {
        assertEquals(listOf("2", "15"), listOf("2,0", "1.05").map { it.clearZero() })
        // formatString rounds up toward positive infinity and groups thousands: 2.1f gives "3",
        // -2.9f gives "-2", 1234.2f gives "1,235" and 9.01 gives "10".
        assertEquals(listOf("3", "-2", "1,235"), listOf(2.1f, -2.9f, 1234.2f).map { it.formatString() })
        assertEquals("10", 9.01.formatString())
        assertEquals(listOf("07", "10"), listOf(7L.formatUnderTen(), 10.formatUnderTen()))
        // int() gives 0 for a non-integer string such as "1.5" and the given default for null;
        // float() falls back to its default for "x".
        assertEquals(listOf(12, 0, 4), listOf("12".int(), "1.5".int(), null.int(4)))
        assertEquals(listOf(1.5f, 2f), listOf("1.5".float(), "x".float(2f)))
        assertEquals(0L, "not a date".toTimeLong())
        // checkNegative clamps anything below zero to 0 and leaves other values as they are.
        assertEquals(listOf(0, 3), listOf((-5).checkNegative(), 3.checkNegative()))
        val tv = TextView(ctx)
        // showText hides the view for empty text and shows it with the text otherwise;
        // setVisibility(false) uses GONE unless another hidden state is passed.
        tv.showText("")
        assertEquals(View.GONE, tv.visibility)
        tv.showText("hi")
        assertEquals(View.VISIBLE to "hi", tv.visibility to tv.text.toString())
        tv.setVisibility(false, View.INVISIBLE)
        assertEquals(View.INVISIBLE, tv.visibility)
        tv.setVisibility(false)
        assertEquals(View.GONE, tv.visibility)
        // loop(n, x) repeats x n times, giving an empty list for 0.
        assertEquals(emptyList<String>(), loop(0, "a"))
        assertEquals(listOf("a", "a"), loop(2, "a"))
    }

    @Test
    fun sharePrefs() {
        val p = SharePrefs.getInstance()
        val keys = arrayOf("t_s", "t_b", "t_f", "t_i", "t_l", "t_t", "t_m", "t_list")
        // Keys not yet stored read as the type's zero value: "", false, 0f, 0 and 0L.
        assertEquals(listOf<Any>("", false, 0f, 0, 0L),
            listOf<Any>(p["t_s", String::class.java], p["t_b", Boolean::class.java], p["t_f", Float::class.java],
                p["t_i", Int::class.java], p["t_l", Long::class.java]))
        p.put("t_s", "v"); p.put("t_b", true); p.put("t_f", 1.5f); p.put("t_i", 3); p.put("t_l", 4L)
        assertEquals(listOf<Any>("v", true, 1.5f, 3, 4L),
            listOf<Any>(p["t_s", String::class.java], p["t_b", Boolean::class.java], p["t_f", Float::class.java],
                p["t_i", Int::class.java], p["t_l", Long::class.java]))
        // toggleBoolean on a key not yet stored starts from false and stores true.
        p.toggleBoolean("t_t")
        assertTrue(p["t_t", Boolean::class.java])
        p.saveModelToJson("t_m", Topic().apply { name = "n" })
        assertEquals("n", p.getModelFromJson("t_m", Topic::class.java)!!.name)
        p.saveModelToJson("t_list", listOf("a", "b"))
        // A Class cannot carry List<String>'s element type, so the list is read back through a
        // TypeToken type.
        assertEquals(listOf("a", "b"), p.getModelFromJson<List<String>>("t_list", object : TypeToken<List<String>>() {}.type))
        // Saving null removes the key instead of storing a null, so getModelFromJson returns null
        // afterwards.
        p.saveModelToJson<Topic>("t_m", null)
        assertFalse(p.containsKey("t_m"))
        assertNull(p.getModelFromJson("t_m", Topic::class.java))
        // Every test key is passed, including the one already removed, so none of them is left in
        // the store.
        p.removeKey(*keys)
        assertTrue(keys.none { p.containsKey(it) })
    }

    @Test
    fun oneTimeEventDeliversOnce() {
        val event = OneTimeEvent("x")
        assertEquals("x", event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
    }

    @Test
    fun safeClickDropsClicksInsideItsInterval() {
        var clicks = 0
        val view = View(ctx).apply { setSafeOnClickListener { clicks++ } }
        // The clock is moved 5 s ahead first; the two clicks at that same instant then count once,
        // and one 400 ms later is dropped as well.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        view.performClick()
        view.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        view.performClick()
        assertEquals(1, clicks)
        // The dropped click did not restart the window: 1100 ms after the accepted one passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(700))
        view.performClick()
        assertEquals(2, clicks)
    }

    /**
     * setDataPosition(0) rewinds the parcel so the creator reads from the start, and the parcel is
     * recycled once it has been read.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun historyAndTopicSurviveParcel() {
        val h = History().apply { id = "h"; lastMessage = "m"; type = 3; time = 42 }
        val back = roundTrip(h, History.CREATOR)
        // An unset conversationId comes back null, so the parcel must keep null apart from a
        // number; set to 7 later, it comes back as 7.
        assertEquals(listOf<Any?>("h", null, "m", 3, 42L),
            listOf(back.id, back.conversationId, back.lastMessage, back.type, back.time))
        assertEquals(7, roundTrip(h.apply { conversationId = 7 }, History.CREATOR).conversationId)
        val t = roundTrip(Topic().apply { type = 2; icon = 5; name = "n"; content = "c" }, Topic.CREATOR)
        assertEquals(listOf<Any>(2, 5, "n", "c"), listOf(t.type, t.icon, t.name, t.content))
    }

    @Test
    fun dataFactoryKeepsTopicNumbersInStep() {
        // The suggestion arrays are listed in topic order, so the index type - 1 maps types 1 to
        // 11 onto their arrays.
        val prompts = listOf(
            R.array.suggest_interviewer, R.array.suggest_education, R.array.suggest_composer,
            R.array.suggest_love, R.array.suggest_developer, R.array.suggest_business_assistant_work,
            R.array.suggest_ideas_business, R.array.suggest_advertiser, R.array.suggest_language_expert,
            R.array.suggest_mental_health_advisor, R.array.suggest_content_creation
        )
        val topics = DataFactory.getTopicData(ctx)
        // Topic types must run 1 to 11 with no gaps, in step with the prompts list.
        assertEquals((1..11).toList(), topics.map { it.type })
        topics.forEach {
            val (title, icon) = DataFactory.getDataForTypeTopic(it.type)
            assertEquals(it.name to it.icon, ctx.getString(title) to icon)
            val suggest = DataFactory.getSuggestForTopic(ctx, it.type)
            assertTrue(suggest.isNotEmpty())
            assertArrayEquals(ctx.resources.getStringArray(prompts[it.type - 1]), suggest)
        }
        // Type 12 is past the listed topics: it takes the free chat title and has no suggestions.
        assertEquals(R.string.free_chat, DataFactory.getDataForTypeTopic(12).first)
        assertEquals(0, DataFactory.getSuggestForTopic(ctx, 12).size)
    }
}
