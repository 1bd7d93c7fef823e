/*
 * Tests the language picker in three places: the launcher's SetLanguageActivity, the multi-view
 * adapter's single-selection mode, and the settings ChoiceDialog. The device language is set
 * through Robolectric qualifiers. LocaleHelper's change to the JVM default locale is undone after
 * each test. The settings test must pass SafeClickListener's first-second guard before each tap,
 * and it waits with real sleeps for the activity to be recreated.
 */
package com.velritra.chat_gpt.function.language

import com.velritra.chat_gpt.rows
import com.velritra.chat_gpt.text
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.multiviewadapter.util.Mode
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.setting.SettingActivity
import com.zeugmasolutions.localehelper.LocaleHelper
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * Captured when the test instance is built, before any test body changes the locale, so
     * restoreLocale puts back the original.
     */
    private val defaultLocale = Locale.getDefault()

    // LocaleHelper sets the JVM's default locale, which outlives the test.
    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * A row counts as selected when its check icon is visible.
     */
    private fun checked(row: View) = row.findViewById<View>(R.id.ivCheck).visibility == View.VISIBLE

    /**
     * Each call builds a new activity, so the rows reflect whatever qualifiers are set at that
     * moment.
     */
    private fun launcherRows(): List<View> =
        Robolectric.buildActivity(SetLanguageActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvLanguage).rows()

    @Test
    @Config(qualifiers = "fr")
    fun launcherPutsDeviceLanguageFirstAndSelected() {
        var rows = launcherRows()
        assertEquals("French", rows[0].text(R.id.tvName))
        // Exactly one row is checked, and it is the device language at index 0.
        assertEquals(listOf(0), rows.indices.filter { checked(rows[it]) })

        RuntimeEnvironment.setQualifiers("sv") // not listed: the first language stays first
        rows = launcherRows()
        assertEquals(listOf("English", "French"), rows.take(2).map { it.text(R.id.tvName) })
        // With an unlisted device language, the first row is still the one checked.
        assertEquals(listOf(0), rows.indices.filter { checked(rows[it]) })
    }

    @Test
    fun choosingFrenchAndSaveSetsLocaleAndOpensMain() {
        val screen = Robolectric.buildActivity(SetLanguageActivity::class.java).setup().get()
        // The row is found by its label, because the order changes with the device language.
        screen.findViewById<RecyclerView>(R.id.rvLanguage).rows().first { it.text(R.id.tvName) == "French" }.performClick()
        screen.findViewById<View>(R.id.save).performClick()
        // Save stores French through LocaleHelper and then starts MainActivity.
        assertEquals("fr", LocaleHelper.getLocale(screen).language)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun singleModeKeepsOnlyTheLastSelectedItem() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The adapter is assembled by hand, so Mode.SINGLE is tested without any activity logic.
        val section = ListSection<Language>()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(LanguageBinder())
                addSection(section)
                setSelectionMode(Mode.SINGLE)
            }
        }
        section.set(LanguageManager.getLanguages())
        list.rows()[0].performClick()
        // In SINGLE mode the second click clears the first: after rows 0 and 2 are tapped, only
        // "es" (row 2) stays selected.
        list.rows()[2].performClick()
        assertEquals(listOf("es"), section.getSelectedItems().map { it.symbol })
        assertEquals(listOf(false, false, true), list.rows().take(3).map(::checked))
    }

    /**
     * Taps the "Language" settings row, idles so the dialog transaction commits, and returns the
     * dialog found by tag with its choice rows.
     */
    private fun openLanguageChoice(settings: SettingActivity): Pair<ChoiceDialog, List<View>> {
        settings.findViewById<RecyclerView>(R.id.rvSetting).rows().first { it.text(R.id.tvSetting) == "Language" }.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = settings.supportFragmentManager.findFragmentByTag("ChoiceDialog") as ChoiceDialog
        return dialog to dialog.requireView().findViewById<RecyclerView>(R.id.rvChoice).rows()
    }

    /**
     * Labels of the choice rows whose radio button is checked.
     */
    private fun checkedNames(choices: List<View>) =
        choices.filter { it.findViewById<RadioButton>(R.id.rbCheck).isChecked }.map { it.text(R.id.tvItem) }

    @Test
    @Config(qualifiers = "sv") // an unlisted language shows English as the current one
    fun settingsLanguageChoiceSetsLocaleAndRecreates() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val settings = controller.get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past SafeClickListener's first-second guard
        val (dialog, choices) = openLanguageChoice(settings)
        assertEquals("Language", dialog.requireView().text(R.id.tvTitle))
        // The dialog offers 16 languages.
        assertEquals(16, choices.size)
        assertEquals(listOf("English"), checkedNames(choices))
        // Tapping German sets the locale at once; the dialog is dismissed only after the looper
        // idles.
        choices.first { it.text(R.id.tvItem) == "German" }.performClick()
        assertEquals("de", LocaleHelper.getLocale(settings).language)
        ShadowLooper.idleMainLooper()
        assertEquals(null, settings.supportFragmentManager.findFragmentByTag("ChoiceDialog"))
        val end = System.currentTimeMillis() + 5000 // recreated after a 300 ms delay
        // Sleeps in real time and idles the looper until the controller holds a new activity, or
        // until 5 seconds pass; the locale check after the loop fails if no recreation happened.
        while (controller.get() === settings && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The recreated activity's configuration carries German as its first locale.
        assertEquals("de", controller.get().resources.configuration.locales[0].language)
        val recreated = controller.get()
        assertEquals(listOf("German"), checkedNames(openLanguageChoice(recreated).second))
        // Advances the clock again, so the recreated screen's guard does not swallow the next tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        openLanguageChoice(recreated) // a second tap replaces the shown dialog, not stacking a copy
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it is ChoiceDialog })
    }
}
