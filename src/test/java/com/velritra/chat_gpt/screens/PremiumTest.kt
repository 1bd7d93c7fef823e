/*
 * Exercises the two subscription screens against AppPurchase while billing is unavailable under
 * Robolectric. The tests check the plan list built from prices set with setPriceSub, the selection
 * styling, the failure toast from the payment button, and purchases completed with
 * purchaseForTest. AppPurchase is a singleton, so prices and purchases are reset after each test.
 */
package com.velritra.chat_gpt.screens

import com.velritra.chat_gpt.rows
import com.velritra.chat_gpt.text
import com.velritra.chat_gpt.tap
import com.velritra.chat_gpt.opens
import com.velritra.chat_gpt.loadedUrl
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.billing.AppPurchase
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.share_pref.SharePrefs
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.premium.BuySubsActivity
import com.velritra.chat_gpt.function.premium.Premium2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val purchase = AppPurchase.getInstance()
    private val yearly = "chatgpt.yearly.notrial"

    @After
    fun reset() = purchase.resetForTest()

    @Test
    fun premiumPlansPaymentAndLinks() {
        // Prices are set before the activity is built so the rows show them.
        purchase.setPriceSub("chatgpt.weekly.notrial", "$1")
        purchase.setPriceSub("chatgpt.monthly.iap.notrial", "$3")
        purchase.setPriceSub(yearly, "$9")
        val premium = Robolectric.buildActivity(Premium2Activity::class.java).setup().get()
        val rows = premium.findViewById<RecyclerView>(R.id.rvPayment).rows()
        assertEquals(listOf("Weekly $1", "Monthly $3", "Yearly $9"), rows.map { it.text(R.id.tvName) + " " + it.text(R.id.tvPrice) })
        // Only the yearly row shows its sale label.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.tvSaleOff).visibility })
        assertEquals("Save 88%", rows[2].text(R.id.tvSaleOff))

        val prefs = SharePrefs.getInstance()
        // The yearly success counter before any purchase, kept to show that failed attempts don't
        // increment it.
        val counted = prefs.get("prefs_count_sub_success_year", Int::class.java)
        premium.findViewById<View>(R.id.btnStartPayment).tap()
        assertEquals(AppPurchase.BILLING_UNAVAILABLE, ShadowToast.getTextOfLatestToast())
        // Resetting the toasts shows that the row click raised its own failure toast.
        ShadowToast.reset()
        rows[2].performClick()
        assertEquals(AppPurchase.BILLING_UNAVAILABLE, ShadowToast.getTextOfLatestToast())
        assertEquals(counted, prefs.get("prefs_count_sub_success_year", Int::class.java))

        purchase.purchaseForTest(yearly)
        // A completed yearly purchase raises the counter by exactly one and opens MainActivity.
        assertEquals(counted + 1, prefs.get("prefs_count_sub_success_year", Int::class.java))
        val main = shadowOf(premium).nextStartedActivity.opens(MainActivity::class.java)
        // These flags clear the task, so back does not return to the premium screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)

        premium.findViewById<View>(R.id.tvPrivacy).performClick()
        // The privacy and terms links each start one activity, whose URL loadedUrl reads.
        assertEquals("https://privacy.example/privacy-policy", loadedUrl(shadowOf(premium).nextStartedActivity))
        premium.findViewById<View>(R.id.tvTermOfUse).performClick()
        assertEquals("https://privacy.example/terms-of-service", loadedUrl(shadowOf(premium).nextStartedActivity))
        premium.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun buySubsShowsPlansSelectsOneVisiblyPaysAndReturnsOk() {
        val monthly = "chatgpt.monthly.iap.notrial"
        purchase.setPriceSub(monthly, "$3")
        val buy = Robolectric.buildActivity(BuySubsActivity::class.java).setup().get()
        val list = buy.findViewById<RecyclerView>(R.id.rvPayment)
        val rows = list.rows()
        // Only monthly has a price, so the other rows end with the bare space from the join, as in
        // "Weekly ".
        assertEquals(listOf("Weekly ", "Monthly $3", "Yearly "), rows.map { it.text(R.id.tvName) + " " + it.text(R.id.tvPrice) })
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.tvSaleOff).visibility })
        assertEquals("Save 88%", rows[2].text(R.id.tvSaleOff))
        // Selection state is read from each row's ItemViewHolder, not from the view.
        fun selected() = rows.map { (list.getChildViewHolder(it) as ItemViewHolder<*>).isItemSelected }
        // Pairs each row's name text color with its background fill color.
        fun looks() = list.rows().map { it.findViewById<TextView>(R.id.tvName).currentTextColor to (it.background as GradientDrawable).color!!.defaultColor }
        val (main, white, text) = listOf(R.color.color_main, R.color.white, R.color.text_color_main).map { buy.getColor(it) }
        assertEquals(listOf(true, false, false), selected())
        // The first plan starts selected, drawn as white text on the main color; the others use
        // text color on white.
        assertEquals(listOf(white to main, text to white, text to white), looks())
        rows[1].performClick()
        assertEquals(listOf(false, true, false), selected())
        // Clicking row 1 moves both the selection and the styling to it.
        assertEquals(listOf(text to white, white to main, text to white), looks())

        buy.findViewById<View>(R.id.btnStartPayment).performClick()
        assertEquals(AppPurchase.BILLING_UNAVAILABLE, ShadowToast.getTextOfLatestToast())
        purchase.purchaseForTest(monthly)
        // A completed purchase sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(buy).resultCode)
        assertTrue(buy.isFinishing)
    }

    @Test
    fun buySubsCloseGoesBack() {
        val buy = Robolectric.buildActivity(BuySubsActivity::class.java).setup().get()
        buy.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(buy.isFinishing)
    }
}
