/*
 * Checks how several views and adapters bind their data, each against a bare AppCompatActivity
 * built for the test instance: the confirm dialog's labels and callbacks, the premium binder's
 * prices, sale badge and per-plan click counters, the chat adapter's row types, and FontTextView's
 * font handling. Lists are laid out by hand through laidOut, so their children exist without a
 * window, and the checks then read rows by position. The purchase prices and SharePrefs counters
 * are shared singletons, so they are cleared in a finally block.
 */
package com.velritra.chat_gpt

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.billing.AppPurchase
import com.velritra.chat_gpt.common.ConfirmDialog
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.share_pref.SharePrefs
import com.velritra.chat_gpt.core.views.FontCache
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.function.chat.adapter.ChatMessageAdapter
import com.velritra.chat_gpt.function.premium.ModelSub
import com.velritra.chat_gpt.function.premium.binders.Premium1Binder
import com.velritra.chat_gpt.model.Message
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ViewRulesTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * measure(0, 0) passes unspecified specs, and the fixed 1080 by 5000 layout then gives room
     * for every row the tests read, so getChildAt reaches rows 0 to 2 without scrolling.
     */
    private fun laidOut(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        measure(0, 0)
        layout(0, 0, 1080, 5000)
    }


    @Test
    fun confirmDialogLabelsAndButtons() {
        var ran = ""
        // Only content and a negative action are set, so the buttons keep their default labels,
        // Cancel and Agree.
        val first = ConfirmDialog.create().setContent("Delete?").setNegativeClick { ran += "n" }
        first.showDialog(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val view = first.requireView()
        assertEquals(listOf("Delete?", "Cancel", "Agree"),
            listOf(R.id.tvContent, R.id.tvNegative, R.id.tvPositive).map { view.text(it) })
        // One click on the negative button must both run its callback and dismiss the dialog: ran
        // becomes "n" and isAdded turns false.
        view.findViewById<View>(R.id.tvNegative).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("n", ran)
        assertFalse(first.isAdded)

        // ran is shared by both dialogs, so "np" shows that each callback ran exactly once, in
        // order.
        val second = ConfirmDialog.create().setPositiveText("Yes").setPositiveClick { ran += "p" }
        second.showDialog(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        assertEquals("Yes", second.requireView().text(R.id.tvPositive))
        second.requireView().findViewById<View>(R.id.tvPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("np", ran)
        assertFalse(second.isAdded)
    }

    @Test
    fun premium1BinderPricesSaleAndClickCounts() {
        val ids = listOf("chatgpt.weekly.notrial", "chatgpt.monthly.iap.notrial", "chatgpt.yearly.notrial")
        // Prices are "$0", "$1" and "$2" by index, so each row's price shows which id it was bound
        // to.
        ids.forEachIndexed { i, id -> AppPurchase.getInstance().setPriceSub(id, "$$i") }
        val picked = mutableListOf<String>()
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(Premium1Binder { picked += it.subId })
        // The second item has no sale text and the third an empty one, and both expect the badge
        // gone. The price suffix follows the id, not the label: the monthly id with the weekly
        // label still reads "$1/month", and the yearly id gets no suffix.
        adapter.addSection(ListSection<ModelSub>().apply {
            set(listOf(ModelSub(ids[0], R.string.weekly, "Save 10%"), ModelSub(ids[1], R.string.weekly),
                ModelSub(ids[2], R.string.yearly, "")))
        })
        val rv = laidOut(adapter)
        val rows = (0..2).map { rv.getChildAt(it) }
        assertEquals(listOf("$0/week", "$1/month", "$2"), rows.map { it.text(R.id.tvPrice) })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            rows.map { it.findViewById<View>(R.id.tvSaleOff).visibility })
        assertEquals("Save 10%", rows[0].text(R.id.tvSaleOff))

        val prefs = SharePrefs.getInstance()
        val keys = arrayOf(SharePrefs.PREFS_COUNT_SUB_CLICK_WEEK, SharePrefs.PREFS_COUNT_SUB_CLICK_MONTH,
            SharePrefs.PREFS_COUNT_SUB_CLICK_YEAR)
        try {
            // Rows are clicked in the order 1, 1, 0: the callback gets each clicked id in turn,
            // the monthly counter reaches 2, the weekly one 1, and the yearly one stays at 0.
            listOf(1, 1, 0).forEach { rows[it].performClick() }
            assertEquals(listOf(ids[1], ids[1], ids[0]), picked)
            assertEquals(listOf(1, 2, 0), keys.map { prefs[it, Int::class.java] })
        } finally {
            prefs.removeKey(*keys)
            AppPurchase.getInstance().resetForTest()
        }
    }

    @Test
    fun chatAdapterBindsTextRowsOnly() {
        val own = Message().apply { myMessage = true; text = "hi" }
        val other = Message().apply { text = "yo" }
        val loading = Message().apply { myMessage = true; type = Message.LOADING }
        // itemType is 1 for an own message and -1 for another's, while the loading message keeps
        // Message.LOADING.
        assertEquals(listOf(1, -1, Message.LOADING), listOf(own, other, loading).map { it.itemType })
        val rv = laidOut(ChatMessageAdapter().apply { setList(listOf(own, other, loading)) })
        assertEquals(3, rv.childCount)
        // Only the first two rows are text rows; the loading row has no tvMessage, as the
        // assertNull below checks.
        val texts = (0..1).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvMessage) }
        assertEquals(listOf("hi", "yo"), texts.map { it.text.toString() })
        // Own messages sit at the end and others at the start, read from each text's FrameLayout
        // gravity.
        assertEquals(listOf(Gravity.END, Gravity.START),
            texts.map { (it.layoutParams as FrameLayout.LayoutParams).gravity })
        assertNull(rv.getChildAt(2).findViewById<View>(R.id.tvMessage))
    }

    @Test
    fun fontTextViewAppliesFontsButNotMinusOne() {
        // assertSame needs FontCache to hand back the same Typeface instance for the XML-inflated
        // view and for setFont.
        val medium = FontCache.get(R.font.poppins_medium, activity)
        assertNotNull(medium)
        val fromXml = LayoutInflater.from(activity).inflate(R.layout.layout_item_outgoing_message, null)
        assertSame(medium, fromXml.findViewById<TextView>(R.id.tvMessage).typeface)
        val plain = FontTextView(activity)
        val before = plain.typeface
        // -1 sets no font: the typeface is left as it was, both before any font is set and after
        // poppins_medium.
        plain.setFont(-1)
        assertSame(before, plain.typeface)
        plain.setFont(R.font.poppins_medium)
        assertSame(medium, plain.typeface)
        plain.setFont(-1)
        assertSame(medium, plain.typeface)
    }
}
