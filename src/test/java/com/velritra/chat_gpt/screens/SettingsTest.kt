/*
 * Checks the settings row order and what each row starts, including the changes after a purchase.
 * Most rows launch a chooser, so chosen unwraps the intent inside it. Reading rows first idles two
 * seconds so SafeClickListener accepts the taps. AppPurchase is reset after each test because it
 * is a singleton.
 */
package com.velritra.chat_gpt.screens

import com.velritra.chat_gpt.rows
import com.velritra.chat_gpt.text
import com.velritra.chat_gpt.opens
import com.velritra.chat_gpt.loadedUrl
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.billing.AppPurchase
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.function.premium.Premium2Activity
import com.velritra.chat_gpt.function.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The store listing address, expected both from the Store row and at the end of the share
     * text.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.chatbotgpt.chatai.aichatwithgpt"
    /**
     * Lazy, so purchaseForTest can run before the activity is built.
     */
    private val settings by lazy { Robolectric.buildActivity(SettingActivity::class.java).setup().get() }

    private fun rows(): List<View> {
        // Each row ignores taps in its first second (SafeClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return settings.findViewById<RecyclerView>(R.id.rvSetting).rows()
    }

    /** Taps the row and returns the intent the chooser it starts carries. */
    private fun chosen(row: View): Intent {
        row.performClick()
        val chooser = shadowOf(settings).nextStartedActivity
        // Each row action is wrapped in a chooser; the real intent travels in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @After
    fun reset() = AppPurchase.getInstance().resetForTest()

    @Test
    fun rowsInOrderAndTheirActions() {
        val rows = rows()
        assertEquals(listOf("Store", "Language", "Share with friends", "Privacy policy", "Feedback"),
            rows.map { it.text(R.id.tvSetting) })
        assertEquals(store, chosen(rows[0]).dataString)
        assertTrue(chosen(rows[2]).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))
        val mail = chosen(rows[4])
        // The feedback mail uses a mailto: selector, so only mail apps match, with a fixed subject
        // and the device model in the body.
        assertEquals("mailto:", mail.selector!!.dataString)
        assertEquals("AI Chat feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Model: ${Build.MODEL}"))

        // Privacy policy opens a web page directly instead of a chooser.
        rows[3].performClick()
        assertEquals("https://privacy.example/privacy-policy", loadedUrl(shadowOf(settings).nextStartedActivity))
        settings.findViewById<View>(R.id.clPremium).performClick()
        shadowOf(settings).nextStartedActivity.opens(Premium2Activity::class.java)
        settings.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun purchasedListsManageSubscription() {
        AppPurchase.getInstance().purchaseForTest("chatgpt.monthly.iap.notrial")
        // With a subscription, row 1 reads "Manage subscription" and opens the subscriptions page,
        // and the premium banner is hidden.
        val row = rows()[1]
        assertEquals("Manage subscription", row.text(R.id.tvSetting))
        assertEquals("https://play.google.com/store/account/subscriptions", chosen(row).dataString)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.clPremium).visibility)
    }
}
