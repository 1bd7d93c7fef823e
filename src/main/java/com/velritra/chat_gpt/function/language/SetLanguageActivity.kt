/*
 * Lists the app's languages in a single-choice list, with the device's current language moved to
 * the top and pre-selected. On save, it applies the chosen locale and opens the main screen. init
 * loads the native ad, builds the RecyclerView around sectionLanguage, then fills that section.
 * The ad frame is hidden when the user has purchased, when the remote flag turns the ad off, or
 * when the ad fails to load.
 */
package com.velritra.chat_gpt.function.language

import android.os.Build
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.admob.Admob
import com.ads.control.ads.AperoAd
import com.ads.control.ads.wrapper.ApNativeAd
import com.ads.control.billing.AppPurchase
import com.ads.control.funtion.AdCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.velritra.chat_gpt.ChatGPTApp
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.multiviewadapter.util.Mode
import com.velritra.chat_gpt.core.utils.gone
import com.velritra.chat_gpt.core.utils.value
import com.zeugmasolutions.localehelper.LocaleHelper
import java.util.Locale
import kotlin.math.max

class SetLanguageActivity : BaseActivity<BaseViewModel>() {

    /**
     * Returned by getLayoutId; it is a var so that setLayoutId can swap in another layout
     * resource.
     */
    private var layoutId = R.layout.activity_set_language
    private val sectionLanguage: ListSection<Language> by lazy { ListSection<Language>() }

    private fun loadNativeAds() {
        // Ads show only when no purchase is recorded and the native_language remote-config flag,
        // passed through value(true), is true.
        val isShowAdsLanguage =
            !AppPurchase.getInstance()
                .isPurchased() and ChatGPTApp.getInstance().remoteConfig?.getBoolean("native_language")
                .value(true)
        if (isShowAdsLanguage) {
            Admob.getInstance().loadNativeAd(this, "ca-app-pub-0000000000000000/0000000000",
                object : AdCallback() {
                    override fun onAdFailedToLoad(error: LoadAdError?) {
                        super.onAdFailedToLoad(error)
                        Log.e("AperoAd", "onAdFailedToLoad : NativeAd")
                        // On failure the whole ad frame is hidden, so no empty slot remains on
                        // screen.
                        findViewById<FrameLayout>(R.id.flAdsNative).gone()
                    }

                    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: NativeAd) {
                        super.onUnifiedNativeAdLoaded(unifiedNativeAd)
                        // Renders the loaded ad with the ads_native_language layout into
                        // fl_adplaceholder, passing the shimmer container along.
                        AperoAd.getInstance()
                            .populateNativeAdView(this@SetLanguageActivity,
                                ApNativeAd(R.layout.ads_native_language, unifiedNativeAd),
                                findViewById<FrameLayout>(R.id.fl_adplaceholder),
                                findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native))
                    }
                })
        } else findViewById<FrameLayout>(R.id.flAdsNative).gone()
    }

    private fun setData() {
        // API 24 and up reads the first entry of the locale list; older versions read the single
        // locale field.
        val languageCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            resources.configuration.locales[0].language
        else resources.configuration.locale.language
        sectionLanguage.set(LanguageManager.getLanguages()
            .toMutableList().apply {
                val indexSelect = indexOfFirst {
                    it.symbol == languageCode
                }
                // Moves the matching language to index 0. For example, symbols [en, fr, vi] with
                // device code vi give index 2 and the list becomes [vi, en, fr]. With no match,
                // indexOfFirst returns -1, max turns it into 0, and the order stays as it was.
                add(0, removeAt(max(indexSelect, 0)))
                first().isSelected = true
            })
        // Sets the section's own selection to the top item, the same language flagged isSelected
        // above.
        sectionLanguage.toggleCurrentSelection(0)
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvLanguage).run {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(LanguageBinder())
                addSection(sectionLanguage)
                // Single selection mode; the save handler reads only the first selected item.
                setSelectionMode(Mode.SINGLE)
            }
        }
    }

    override fun getClassViewModel(): Class<BaseViewModel> = BaseViewModel::class.java
    override fun getLayoutId(): Int = layoutId

    override fun init() {
        loadNativeAds()
        setRecyclerView()
        setData()
        findViewById<AppCompatImageView>(R.id.save).setOnClickListener {
            // Builds a Locale from the chosen language's symbol and applies it through the
            // application context. Then it opens main and finishes this activity, so back does not
            // return here.
            LocaleHelper.setLocale(this@SetLanguageActivity.applicationContext,
                Locale(sectionLanguage.getSelectedItems().firstOrNull()?.symbol.value()))
            Navigator.openMain(this@SetLanguageActivity)
            finish()
        }
    }

    /**
     * Changes the value getLayoutId returns; it affects only reads made after this call.
     */
    fun setLayoutId(@LayoutRes layoutId: Int) {
        this.layoutId = layoutId
    }
}
