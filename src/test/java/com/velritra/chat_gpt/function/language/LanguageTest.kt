package com.velritra.chat_gpt.function.language

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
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
    private val defaultLocale = Locale.getDefault()

    // LocaleHelper sets the JVM's default locale, which outlives the test.
    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private fun rows(list: RecyclerView): List<View> {
        ShadowLooper.idleMainLooper()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun checked(row: View) = row.findViewById<View>(R.id.ivCheck).visibility == View.VISIBLE

    private fun launcherRows(): List<View> =
        rows(Robolectric.buildActivity(SetLanguageActivity::class.java).setup().get().findViewById(R.id.rvLanguage))

    @Test
    @Config(qualifiers = "fr")
    fun launcherPutsDeviceLanguageFirstAndSelected() {
        var rows = launcherRows()
        assertEquals("French", rows[0].text(R.id.tvName))
        assertEquals(listOf(0), rows.indices.filter { checked(rows[it]) })

        RuntimeEnvironment.setQualifiers("sv") // not listed: the first language stays first
        rows = launcherRows()
        assertEquals(listOf("English", "French"), rows.take(2).map { it.text(R.id.tvName) })
        assertEquals(listOf(0), rows.indices.filter { checked(rows[it]) })
    }

    @Test
    fun choosingFrenchAndSaveSetsLocaleAndOpensMain() {
        val screen = Robolectric.buildActivity(SetLanguageActivity::class.java).setup().get()
        rows(screen.findViewById(R.id.rvLanguage)).first { it.text(R.id.tvName) == "French" }.performClick()
        screen.findViewById<View>(R.id.save).performClick()
        assertEquals("fr", LocaleHelper.getLocale(screen).language)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun singleModeKeepsOnlyTheLastSelectedItem() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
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
        rows(list)[0].performClick()
        rows(list)[2].performClick()
        assertEquals(listOf("es"), section.getSelectedItems().map { it.symbol })
        assertEquals(listOf(false, false, true), rows(list).take(3).map(::checked))
    }

    private fun openLanguageChoice(settings: SettingActivity): Pair<ChoiceDialog, List<View>> {
        rows(settings.findViewById(R.id.rvSetting)).first { it.text(R.id.tvSetting) == "Language" }.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = settings.supportFragmentManager.findFragmentByTag("ChoiceDialog") as ChoiceDialog
        return dialog to rows(dialog.requireView().findViewById(R.id.rvChoice))
    }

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
        assertEquals(16, choices.size)
        assertEquals(listOf("English"), checkedNames(choices))
        choices.first { it.text(R.id.tvItem) == "German" }.performClick()
        assertEquals("de", LocaleHelper.getLocale(settings).language)
        ShadowLooper.idleMainLooper()
        assertEquals(null, settings.supportFragmentManager.findFragmentByTag("ChoiceDialog"))
        val end = System.currentTimeMillis() + 5000 // recreated after a 300 ms delay
        while (controller.get() === settings && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("de", controller.get().resources.configuration.locales[0].language)
        assertEquals(listOf("German"), checkedNames(openLanguageChoice(controller.get()).second))
    }
}
