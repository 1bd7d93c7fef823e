/*
 * Exercises FragmentHelper's page switching and back stack, BasePagerAdapter's list replacement,
 * and the network hooks of BaseActivity and BaseFragment. The pages are empty BaseFragment
 * subclasses on the loading layout. Their distinct classes A to D let popToFragment find one by
 * class, and shown() counts a page as visible when it is added, attached and has a view. Fragment
 * transactions run later on the main looper, so each block idles it before reading state. The
 * network test fires the shadow ConnectivityManager's registered callbacks by hand and counts the
 * reconnect reports.
 */
package com.velritra.chat_gpt.core

import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BaseFragment
import com.velritra.chat_gpt.core.base.BasePagerAdapter
import com.velritra.chat_gpt.core.base.BaseViewModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FragmentHelperTest {
    open class Page : BaseFragment<BaseViewModel>() {
        override fun getClassViewModel() = BaseViewModel::class.java
        override fun init() {}
        override fun getLayoutId() = R.layout.layout_loading
    }
    class A : Page()
    class B : Page()
    class C : Page()
    class D : Page()
    class NetPage : Page() {
        var reconnects = 0
        override fun onNetworkAvailable() { reconnects++ }
    }
    class NetActivity : BaseActivity<BaseViewModel>() {
        var reconnects = 0
        override fun getClassViewModel() = BaseViewModel::class.java
        override fun init() {}
        override fun getLayoutId() = R.layout.layout_loading
        override fun onNetworkAvailable() { reconnects++ }
    }

    /**
     * Pages covered by the helper are detached rather than removed, so isAdded alone does not mean
     * a page is visible.
     */
    private fun Page.shown() = isAdded && !isDetached && view != null

    @Test
    fun pushPopAndSwitchPages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val a = A()
        val b = B()
        // Once the looper is idled after creation, the first fragment from initFragment is shown
        // as page 0, while B is not added yet.
        val helper = FragmentHelper(object : FragmentHelper.FragmentAction {
            override val containerId = container.id
            override fun initFragment() = arrayListOf<BaseFragment<*>>(a, b)
            override fun setFragmentManager() = activity.supportFragmentManager
        })
        ShadowLooper.idleMainLooper()
        assertTrue(a.shown())
        assertFalse(b.isAdded)

        // The out-of-range indexes 2 and -1 come before 0; afterwards the helper reports page 0,
        // with A shown.
        helper.showFragment(2)
        helper.showFragment(-1)
        helper.showFragment(0)
        ShadowLooper.idleMainLooper()
        assertEquals(0, helper.pageIndex)
        assertTrue(a.shown())

        val c = C()
        val d = D()
        // C and then D are stacked on the current page, and what was on top is detached each time,
        // so A and C end up detached and D is shown.
        helper.pushFragment(c)
        helper.pushFragment(d)
        ShadowLooper.idleMainLooper()
        assertSame(d, helper.peek())
        assertTrue(d.shown())
        assertTrue(a.isDetached && c.isDetached)

        // Popping to C leaves C on top of the root.
        assertTrue(helper.popToFragment(C::class.java))
        ShadowLooper.idleMainLooper()
        assertSame(c, helper.peek())
        assertTrue(c.shown())
        assertFalse(d.isAdded)
        // The page now holds its root A plus C, so its size is 2.
        assertEquals(2, helper.getCurrentPageSize())

        helper.pushFragment(D())
        // popFragmentToRoot removes everything above A, both the new D and C.
        assertTrue(helper.popFragmentToRoot())
        ShadowLooper.idleMainLooper()
        assertSame(a, helper.peek())
        assertTrue(a.shown())
        assertFalse(c.isAdded)
        // With only the root left, each pop reports false and A stays on top; popToFragment with
        // the root's own class gives false as well.
        assertFalse(helper.popFragment())
        assertFalse(helper.popFragmentToRoot())
        assertFalse(helper.popToFragment(A::class.java))
        assertSame(a, helper.peek())

        // Switching to page 1 shows B and detaches A.
        helper.showFragment(1)
        ShadowLooper.idleMainLooper()
        assertEquals(1, helper.pageIndex)
        assertTrue(b.shown())
        assertTrue(a.isDetached)
    }

    @Test
    fun pagerAdapterShowsANewListOfTheSameSize() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager2(activity)
        activity.setContentView(pager)
        // A new one-item list replaces the fragment even though the item count stays at 1, and the
        // old fragment is removed.
        val adapter = BasePagerAdapter(activity)
        pager.adapter = adapter
        val a = A()
        adapter.set(listOf(a))
        ShadowLooper.idleMainLooper()
        assertTrue(a.isResumed)
        val b = B()
        adapter.set(listOf(b))
        ShadowLooper.idleMainLooper()
        assertTrue(b.isResumed)
        assertFalse(a.isAdded)
    }

    @Test
    fun networkStateReportsReconnectsButNotTheNetworkAlreadyUp() {
        val activity = Robolectric.buildActivity(NetActivity::class.java).setup().get()
        val page = NetPage()
        activity.supportFragmentManager.beginTransaction().add(page, null).commitNow()
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        // connect calls onAvailable on every callback the shadow ConnectivityManager holds, as
        // when a network comes up.
        fun connect() = shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        // Registered while up: the report at registration is no reconnect, the next one is.
        activity.registerNetworkState()
        page.registerNetworkState()
        connect()
        connect()
        assertEquals(1, activity.reconnects)
        assertEquals(1, page.reconnects)
        // Unregistering first leaves one callback per owner for the next connect, so each owner's
        // count goes up by one at most.
        activity.unregisterNetworkState()
        page.unregisterNetworkState()
        // Registered while offline: the first report is already a reconnect.
        shadowOf(manager).setDefaultNetworkActive(false)
        activity.registerNetworkState()
        page.registerNetworkState()
        connect()
        // One connect raises each count from 1 to 2, because registering while offline leaves no
        // first report to skip.
        assertEquals(2, activity.reconnects)
        assertEquals(2, page.reconnects)
    }
}
