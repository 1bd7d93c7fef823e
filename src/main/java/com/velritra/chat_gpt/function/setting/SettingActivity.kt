/*
 * Builds the settings screen as a list of rows and sends each tapped row to its action. init first
 * hides the premium banner for buyers, then fills one ListSection with Setting rows and registers
 * a SettingBinder whose callback switches on the row type, and finally wires the premium and back
 * buttons. The purchase state is read when the activity is created, so the manage-subscription row
 * and the banner only change on a recreate, such as the one after a language change. Actions leave
 * the screen through chooser intents, Play Store helpers, PrivacyActivity or a language dialog.
 */
package com.velritra.chat_gpt.function.setting

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.billing.AppPurchase
import com.velritra.chat_gpt.ChatGPTApp
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.utils.createIntentSenderWithBroadcast
import com.velritra.chat_gpt.core.utils.delayUI
import com.velritra.chat_gpt.core.utils.gone
import com.velritra.chat_gpt.core.utils.manageSubscription
import com.velritra.chat_gpt.core.utils.openPlayStoreApp
import com.velritra.chat_gpt.function.language.ChoiceDialog
import com.velritra.chat_gpt.function.language.LanguageManager
import com.velritra.chat_gpt.function.privacy.PrivacyActivity
import com.zeugmasolutions.localehelper.LocaleHelper
import java.util.Locale

class SettingActivity : BaseActivity<BaseViewModel>() {
    override fun getLayoutId() = R.layout.activity_setting
    /**
     * One section holds every row; it is lazy, so it is created on first use in setRecyclerView.
     */
    private val sectionSetting by lazy { ListSection<Setting>() }

    override fun getClassViewModel() = BaseViewModel::class.java

    override fun init() {
        setView()
        setRecyclerView()
        event()
    }

    private fun event() {
        findViewById<ConstraintLayout>(R.id.clPremium).setOnClickListener {
            Navigator.openPremium(this)
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun feedback() {
        val emailSubject = getString(R.string.feedback_title)
        // The device details are appended to the mail body under the user's own text.
        val info = feedbackInfo(this)
        val emailIntent =
            Intent(
                Intent.ACTION_SENDTO
            )
        // The mailto: selector limits resolution to email apps, while the recipient, subject and
        // body travel as extras on support, which is the intent the chooser shows.
        emailIntent.data = Uri.parse("mailto:")
        val support =
            Intent(Intent.ACTION_SENDTO)
        support.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@mail.example")
        )
        support.putExtra(
            Intent.EXTRA_SUBJECT,
            emailSubject
        )
        support.putExtra(
            Intent.EXTRA_TEXT,
            info
        )
        // The email client is started in its own task.
        support.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        support.selector = emailIntent
        startActivity(Intent.createChooser(support, getString(R.string.app_name), createIntentSenderWithBroadcast()))
    }

    private fun feedbackInfo(context: SettingActivity): String {
        // Two leading newlines and a dashed line leave room for the user to type above the block.
        // Manufacturer, model, SDK level and a fixed version string follow, each under a localized
        // label.
        return "\n\n" +
                "----------------------------------------" +
                "\n" + context.getString(R.string.manufacturer) + ": " + Build.MANUFACTURER +
                "\n" + context.getString(R.string.model) + ": " + Build.MODEL +
                "\n" + context.getString(R.string.sdk) + ": " + Build.VERSION.SDK_INT +
                "\n" + context.getString(R.string.app_version) + ": " + "0.0.10.10"
    }

    private fun privacy() {
        PrivacyActivity.openPrivacyApp(this)
    }

    private fun rate() {
        // Opens the Play Store listing for a fixed package id; the STORE row leads here.
        openPlayStoreApp("com.chatbotgpt.chatai.aichatwithgpt")
    }

    private fun setLanguage() {
        // The labels follow the order of LanguageManager.languages, and the text the user picks is
        // mapped back to a language symbol through getSymbolLanguage.
        val languages = LanguageManager.languages.map { getString(it.name) }
        // The current locale's language code is turned into its display text so the dialog can
        // mark the current choice.
        val currentLanguage =
            LanguageManager.getTextLanguage(this, LocaleHelper.getLocale(this).language)
        ChoiceDialog(getString(R.string.language), languages, currentLanguage) { item ->
            ChatGPTApp.instance.applicationContext?.let {
                LocaleHelper.setLocale(it, Locale(LanguageManager.getSymbolLanguage(this, item)))
                // After a delayUI(300) wait, recreate rebuilds this activity so its strings and
                // rows load in the new locale.
                delayUI(300)
                    .subscribe {
                        recreate()
                    }
            }
        }.showDialog(supportFragmentManager)
    }

    private fun setRecyclerView() {
        val rvSetting = findViewById<RecyclerView>(R.id.rvSetting)
        rvSetting.layoutManager = LinearLayoutManager(rvSetting.context)
        rvSetting.adapter = MultiViewAdapter().apply {
            registerItemBinders(
                SettingBinder {
                    // RATE is never added to the list below and falls to else, as would any new
                    // type until it gets its own branch.
                    when (it.type) {
                        Setting.Companion.TYPE.STORE -> rate()
                        Setting.Companion.TYPE.MANAGE_SUBSCRIPTION -> manageSubscription()
                        Setting.Companion.TYPE.LANGUAGE -> setLanguage()
                        Setting.Companion.TYPE.SHARE -> share()
                        Setting.Companion.TYPE.PRIVACY -> privacy()
                        Setting.Companion.TYPE.FEEDBACK -> feedback()
                        else -> {}
                    }
                }
            )
            addSection(sectionSetting.apply {
                set(mutableListOf<Setting>().apply {
                    add(Setting(Setting.Companion.TYPE.STORE, R.drawable.ic_store, R.string.store))
                    // Non-buyers get five rows (STORE, LANGUAGE, SHARE, PRIVACY, FEEDBACK); buyers
                    // get six, with MANAGE_SUBSCRIPTION second.
                    if(AppPurchase.getInstance().isPurchased) {
                        add(Setting(Setting.Companion.TYPE.MANAGE_SUBSCRIPTION, R.drawable.ic_manage_sub, R.string.manage_subscription))
                    }
                    add(Setting(Setting.Companion.TYPE.LANGUAGE, R.drawable.ic_language, R.string.language))
                    add(Setting(Setting.Companion.TYPE.SHARE, R.drawable.ic_share, R.string.share_with_friends))
                    add(Setting(Setting.Companion.TYPE.PRIVACY, R.drawable.ic_privacy, R.string.privacy))
                    add(Setting(Setting.Companion.TYPE.FEEDBACK, R.drawable.ic_feedback, R.string.feedback))
                })
            })
        }
    }

    private fun setView() {
        if (AppPurchase.getInstance().isPurchased) {
            // The premium banner is hidden for buyers; otherwise it stays visible and opens the
            // premium screen.
            findViewById<ConstraintLayout>(R.id.clPremium).gone()
        }
    }

    private fun share() {
        val shareSubject = getString(R.string.app_name)
        val shareBody =
            "Hey, check out app $shareSubject at: https://play.google.com/store/apps/details?id=com.chatbotgpt.chatai.aichatwithgpt"
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // ACTION_SEND with text/plain lets any text-sharing app receive the subject and body; the
        // chooser gets the same IntentSender helper that feedback uses.
        startActivity(Intent.createChooser(sharingIntent, shareSubject, createIntentSenderWithBroadcast()))
    }
}
