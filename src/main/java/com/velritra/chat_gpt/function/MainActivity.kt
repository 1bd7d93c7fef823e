/*
 * The main screen shows three fragments (chat, topic, history) in a ViewPager2 linked to a
 * TabLayout, plus a settings button and a premium button that is hidden for buyers. init runs
 * setView, setupAdapter, event and initData in that order. The tabs exist only after setupAdapter
 * has attached the TabLayoutMediator, and initData relies on this to select the first tab. Pages
 * that implement IFragment are told when they become selected.
 */
package com.velritra.chat_gpt.function

import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.ads.control.billing.AppPurchase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.IFragment
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BasePagerAdapter
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.utils.gone
import com.velritra.chat_gpt.core.utils.setOpacityClick
import com.velritra.chat_gpt.core.utils.visible
import com.velritra.chat_gpt.function.chat.ChatFragment
import com.velritra.chat_gpt.function.history.HistoryFragment
import com.velritra.chat_gpt.function.setting.SettingActivity
import com.velritra.chat_gpt.function.topic.TopicFragment

class MainActivity : BaseActivity<BaseViewModel>() {
    /**
     * The titles are in the same order as the fragments in setupAdapter. Tab position indexes this
     * list, so both lists must keep the same length and order.
     */
    private val tabs by lazy {
        listOf(
            R.string.chat,
            R.string.topic,
            R.string.history,
        )
    }

    private fun event() {
        findViewById<ViewPager2>(R.id.vpContainer).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Looks up the fragment at the new position from the BasePagerAdapter. The safe cast
            // skips the call if the adapter is of another type.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (findViewById<ViewPager2>(R.id.vpContainer).adapter as? BasePagerAdapter)?.getFragment(
                    position
                )?.apply {
                    if (this is IFragment) {
                        onPageSelected()
                    }
                }
            }
        })

        findViewById<AppCompatImageView>(R.id.ivMenu).setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }

        // Opens the premium screen. The icon is shown only when setView found no purchase.
        findViewById<AppCompatImageView>(R.id.ivPremium).setOpacityClick {
            Navigator.openPremium(this)
        }
    }

    private fun initData() {
        // Without the mediator attached beforehand, this tab would be null and the ?. would skip
        // the selection.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
    }

    override fun getClassViewModel(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init() {
        setView()
        setupAdapter()
        event()
        initData()
    }

    private fun setupAdapter() {
        val adapter = BasePagerAdapter(this)
        adapter.set(
            listOf(
                ChatFragment(),
                TopicFragment(),
                HistoryFragment()
            )
        )
        findViewById<ViewPager2>(R.id.vpContainer).adapter = adapter

        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.vpContainer)
        ) { tab, position ->
            tab.setCustomView(R.layout.tab_main)
            tab.text = getString(tabs[position])
        }
            .attach()
    }

    private fun setView(){
        // The purchase state is read only here during init, so the icon keeps its visibility while
        // this activity stays open.
        if(AppPurchase.getInstance().isPurchased) {
            findViewById<AppCompatImageView>(R.id.ivPremium).gone()
        } else {
            findViewById<AppCompatImageView>(R.id.ivPremium).visible()
        }
    }

    /**
     * Lets other code switch pages with a smooth scroll. Position 0 is chat, 1 is topic and 2 is
     * history.
     */
    fun moveTo(position: Int) {
        findViewById<ViewPager2>(R.id.vpContainer).setCurrentItem(position, true)
    }
}
