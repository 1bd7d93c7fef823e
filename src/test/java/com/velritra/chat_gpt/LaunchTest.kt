/*
 * Starts the app from its launch intent under Robolectric and follows the path from the language
 * picker to the main screen. The picker's rows are laid out through the rows() helper and their
 * names read, with English expected first. Clicking save must start MainActivity, and that same
 * started intent is used to build it, so whatever it carries reaches the new screen as it would in
 * the app. The looper is idled after setup so posted main-thread work has run before the tab
 * titles are read.
 */
package com.velritra.chat_gpt

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.language.SetLanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Starts the app as the launcher does and prints what its first two screens show. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherListsLanguagesThenSaveOpensMainWithThreeTabs() {
        val app = ApplicationProvider.getApplicationContext<ChatGPTApp>()
        // getLaunchIntentForPackage gives null when no launcher activity is declared; the !! makes
        // that fail here rather than later.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val language = Robolectric.buildActivity(SetLanguageActivity::class.java, launch).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.rvLanguage)
        val names = list.rows().map { it.text(R.id.tvName) }
        println("Language screen: $names")
        assertEquals("English", names.first())

        language.findViewById<android.view.View>(R.id.save).performClick()
        // nextStartedActivity hands back the intent that save started, and it is checked by class
        // name before it is used.
        val next = shadowOf(language).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        println("Main screen tabs: $titles")
        assertEquals(listOf("Chat", "Topic", "History"), titles)
    }
}
