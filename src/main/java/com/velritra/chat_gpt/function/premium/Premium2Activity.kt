/*
 * Shows a blurred paywall with the same three subscription plans. A subscription starts either
 * from a tapped plan row or from the pay button. init sets up the blur, the list with
 * Premium2Binder and the button handlers, then fills the plans. startPayment installs a purchase
 * listener, disables app-open resume and subscribes; each callback calls setDefaultAdsOpenResume.
 * On success, the purchase is counted in SharePrefs and logged to Firebase Analytics, then the
 * main screen is opened.
 */
package com.velritra.chat_gpt.function.premium

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.admob.AppOpenManager
import com.ads.control.billing.AppPurchase
import com.ads.control.funtion.PurchaseListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.share_pref.SharePrefs
import com.velritra.chat_gpt.core.utils.setDefaultAdsOpenResume
import com.velritra.chat_gpt.core.utils.setOpacityClick
import com.velritra.chat_gpt.core.utils.toast
import com.velritra.chat_gpt.core.utils.value
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.function.premium.binders.Premium2Binder
import com.velritra.chat_gpt.function.privacy.PrivacyActivity
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

class Premium2Activity : BaseActivity<BaseViewModel>() {
    private val sectionPremium: ListSection<ModelSub> by lazy { ListSection<ModelSub>() }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvPayment).run {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                // Tapping a row starts payment for that row's plan directly, without going through
                // selection.
                registerItemBinders(Premium2Binder {
                    startPayment(it.subId)
                })
                addSection(sectionPremium)
            }
        }
    }

    private fun setView() {
        // Clips the blur to its outline, then blurs the window's root view with RenderScriptBlur
        // at radius 10, clearing each frame with the window background.
        findViewById<BlurView>(R.id.blurView).setClipToOutline(true)
        val rootView = window.decorView.rootView as ViewGroup
        val windowBackground = window.decorView.background
        findViewById<BlurView>(R.id.blurView).setupWith(rootView, RenderScriptBlur(this))
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(10f)
    }

    private fun event() {
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<FontTextView>(R.id.btnStartPayment).setOpacityClick {
            // No selection mode is set on this adapter and no plan is preselected, so the id is
            // whatever the section reports first, passed through value() when there is none.
            startPayment(sectionPremium.getSelectedItems().firstOrNull()?.subId.value())
        }

        findViewById<FontTextView>(R.id.tvPrivacy).setOnClickListener {
            PrivacyActivity.openPrivacySub(this)
        }
        findViewById<FontTextView>(R.id.tvTermOfUse).setOnClickListener {
            PrivacyActivity.openTermOfUseSub(this)
        }
    }

    private fun startPayment(subId: String) {
        AppPurchase.getInstance().setPurchaseListener(object : PurchaseListener {
            override fun onProductPurchased(productId: String?, transactionDetails: String?) {
                // Resets app-open resume before the success is tracked and the main screen opens.
                setDefaultAdsOpenResume()
                trackEventPaymentSuccess(subId)
                Navigator.openMainClearStack(this@Premium2Activity)
            }

            override fun displayErrorMessage(message: String?) {
                setDefaultAdsOpenResume()
                toast(message.value())
            }

            override fun onUserCancelBilling() {
                setDefaultAdsOpenResume()
                println("thiendn: onUserCancelBilling")
            }
        })
        // Disabled before the store flow opens, and reset by whichever callback fires.
        AppOpenManager.getInstance().disableAppResume()
        println("thiendn: ${AppPurchase.getInstance().subscribe(this, subId)}")
    }

    private fun trackEventPaymentSuccess(subId: String) {
        // Maps the three known plan ids to their SharePrefs counter keys.
        val nameCount = when (subId) {
            "chatgpt.weekly.notrial" -> SharePrefs.PREFS_COUNT_SUB_SUCCESS_WEEK
            "chatgpt.monthly.iap.notrial" -> SharePrefs.PREFS_COUNT_SUB_SUCCESS_MONTH
            "chatgpt.yearly.notrial" -> SharePrefs.PREFS_COUNT_SUB_SUCCESS_YEAR
            else -> ""
        }
        val sharePrefs = SharePrefs.getInstance()
        // Increments that plan's stored success count; a stored 2 becomes 3.
        sharePrefs.put(nameCount, sharePrefs.get(nameCount, Int::class.java) + 1)

        // Sums all three plan counters after the increment. For example, week 2, month 1 and year
        // 0 before buying yearly give year 1 and a total of 4.
        val totalSubSuccess =
            sharePrefs.get(SharePrefs.PREFS_COUNT_SUB_SUCCESS_WEEK, Int::class.java) +
                    sharePrefs.get(SharePrefs.PREFS_COUNT_SUB_SUCCESS_MONTH, Int::class.java) +
                    sharePrefs.get(SharePrefs.PREFS_COUNT_SUB_SUCCESS_YEAR, Int::class.java)

        val nameSub = when (subId) {
            "chatgpt.weekly.notrial" -> "week_success"
            "chatgpt.monthly.iap.notrial" -> "monthly_success"
            "chatgpt.yearly.notrial" -> "year_success"
            else -> ""
        }
        // Logs one event named for the plan, plus a success_total event carrying the running total
        // across all plans.
        FirebaseAnalytics.getInstance(this).logEvent(nameSub, Bundle())
        FirebaseAnalytics.getInstance(this).logEvent("success_total", Bundle().apply {
            putInt("total", totalSubSuccess)
        })
    }

    override fun getClassViewModel(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_premium_2

    override fun init() {
        setView()
        setRecyclerView()
        event()
        // Filled after the adapter and handlers are in place; unlike BuySubsActivity, nothing is
        // preselected.
        sectionPremium.set(
            listOf(
                ModelSub("chatgpt.weekly.notrial", R.string.weekly),
                ModelSub("chatgpt.monthly.iap.notrial", R.string.monthly),
                ModelSub("chatgpt.yearly.notrial", R.string.yearly, "Save 88%"),
            )
        )
    }
}
