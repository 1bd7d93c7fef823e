/*
 * Checks that remote config flags control banner visibility and the app-open ad on resume, and
 * that coming back from a share chooser skips the resume ad once. FirebaseRemoteConfig and
 * AppOpenManager are process-wide singletons, so restore reloads the app's XML defaults and
 * re-enables resume after each test. Each setDefaultsAsync task is awaited before any flag is
 * read.
 */
package com.velritra.chat_gpt.screens

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ads.control.admob.AppOpenManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velritra.chat_gpt.waitFor
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.AdsUtils
import com.velritra.chat_gpt.core.ApplicationSelectorReceiver
import com.velritra.chat_gpt.core.utils.setDefaultAdsOpenResume
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.chat.ChatFragment
import com.velritra.chat_gpt.function.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val config = FirebaseRemoteConfig.getInstance()
    private val ads = AppOpenManager.getInstance()

    @After
    fun restore() {
        // setDefaultsAsync finishes asynchronously; waiting on the task keeps the next test from
        // seeing this test's overrides.
        val task = config.setDefaultsAsync(R.xml.remote_config_defaults)
        waitFor("defaults") { task.isComplete }
        ads.enableAppResume()
    }

    @Test
    fun flagsOffHideBannersAndResumeAd() {
        val main = Robolectric.buildActivity(MainActivity::class.java)
        val banner = View(ApplicationProvider.getApplicationContext())
        waitFor("app defaults") { config.getBoolean("appopen_resume") } // the app's own defaults are in
        // With banner_home true, loadAdBanner leaves the view visible; the activity is only
        // created here, not set up.
        AdsUtils.loadAdBanner(main.get(), "id", "banner_home", banner)
        assertEquals(View.VISIBLE, banner.visibility)
        // Resume is disabled first, so the assertion shows setDefaultAdsOpenResume turning it back
        // on from the true flag.
        ads.disableAppResume()
        setDefaultAdsOpenResume()
        assertTrue(ads.isAppResumeEnabled)

        // Both flags are overridden to false, which should hide the banner and leave resume
        // disabled.
        val task = config.setDefaultsAsync(mapOf("banner_home" to false, "appopen_resume" to false))
        waitFor("defaults") { task.isComplete }
        AdsUtils.loadAdBanner(main.get(), "id", "banner_home", banner)
        assertEquals(View.GONE, banner.visibility)
        setDefaultAdsOpenResume()
        assertFalse(ads.isAppResumeEnabled)
        // Setup runs after the flags are off, so ChatFragment builds its views under banner_home
        // false.
        main.setup()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = main.get().supportFragmentManager.fragments.first { it is ChatFragment }.requireView()
        assertEquals(View.GONE, chat.findViewById<View>(R.id.adBanner).visibility)
    }

    @Test
    fun returnFromChooserSkipsResumeAdOnce() {
        // Reflection clears the private flag, so an earlier state can't make the later check pass
        // on its own.
        AppOpenManager::class.java.getDeclaredField("disabledByClickAction")
            .apply { isAccessible = true }.setBoolean(ads, false)
        // The settings screen is paused and stopped, as if another app had come to the front from
        // the chooser.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().pause().stop()
        val app = settings.get().application
        // Sends the chosen-component broadcast that a chooser delivers; the component name is
        // arbitrary.
        app.sendBroadcast(Intent(app, ApplicationSelectorReceiver::class.java)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("mail", "mail.Compose")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ApplicationSelectorReceiver.HAS_BACK_FROM_APP_SHARE)

        // On restart the share flag is consumed: the resume ad is marked disabled by a click
        // action and HAS_BACK_FROM_APP_SHARE is cleared, so only one return is skipped.
        settings.restart()
        assertTrue(ads.isAdResumeDisabledByClickAction)
        assertFalse(ApplicationSelectorReceiver.HAS_BACK_FROM_APP_SHARE)
    }
}
