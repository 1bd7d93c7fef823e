/*
 * Shows the chat home screen: a vertical list of suggestion groups, a banner ad, and a start-chat
 * button that may show an interstitial ad before opening the chat. init runs its steps in a fixed
 * order. It requests the interstitial first, then creates the adapter and its list section and
 * attaches the click handler. Only after that does it fill the section with data and load the
 * banner.
 */
package com.velritra.chat_gpt.function.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.ads.AperoAd
import com.ads.control.ads.AperoAdCallback
import com.ads.control.ads.wrapper.ApAdError
import com.ads.control.ads.wrapper.ApInterstitialAd
import com.velritra.chat_gpt.ChatGPTApp
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.AdsUtils
import com.velritra.chat_gpt.common.DataFactory
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseFragment
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.utils.value
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.function.chat.adapter.SuggestBinder
import com.velritra.chat_gpt.model.SuggestChat

class ChatFragment : BaseFragment<BaseViewModel>() {

    private var suggestListSection: ListSection<SuggestChat>? = null

    private var mInterstitialAd: ApInterstitialAd? = null
    override fun getClassViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat
    }

    /**
     * setupAdapter must run before initData, because initData writes through suggestListSection
     * with a safe call; if the section were still null, the suggestions would be dropped without
     * any error.
     */
    override fun init() {
        loadInterestAds()
        setupAdapter()
        event()
        initData()
    }

    private fun loadInterestAds() {
        // Only the returned ad object is stored here; nothing waits for it to load, and
        // showInterestAds checks its isReady flag when the button is tapped.
        mInterstitialAd = AperoAd.getInstance().getInterstitialAds(requireContext(), "ca-app-pub-0000000000000000/0000000001")

    }

    private fun event() {
        requireView().findViewById<FontTextView>(R.id.tvStartChat).setOnClickListener {
            // The remote-config flag inter_startchat decides whether the interstitial path is
            // taken; both branches end in Navigator.openChat.
            if (ChatGPTApp.instance.remoteConfig?.getBoolean("inter_startchat").value(true)) {
                showInterestAds {
                    Navigator.openChat(requireContext())
                }
            } else {
                Navigator.openChat(requireContext())
            }
        }
    }
    private fun initData() {
        suggestListSection?.set(DataFactory.getSuggestData(requireContext()))
        AdsUtils.loadAdsBannerFragment(requireActivity(), "ca-app-pub-0000000000000000/0000000002", "banner_home", requireView().findViewById(R.id.adBanner))
    }


    private fun setupAdapter() {
        val adapter = MultiViewAdapter()

        suggestListSection = ListSection()
        adapter.registerItemBinders(SuggestBinder())

        adapter.addSection(suggestListSection!!)
        requireView().findViewById<RecyclerView>(R.id.rvSuggest).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSuggest).adapter = adapter
    }

    private fun showInterestAds(event: () -> Unit) {
        // The ad is shown only when it is ready, and navigation is then deferred to onNextAction.
        // Otherwise the user navigates at once, and a fresh ad is requested for the next tap.
        if (mInterstitialAd?.isReady.value(false)) {
            AperoAd.getInstance().forceShowInterstitial(provideContext(), mInterstitialAd, object : AperoAdCallback() {
                override fun onAdFailedToShow(adError: ApAdError?) {
                    super.onAdFailedToShow(adError)
                }

                override fun onNextAction() {
                    event.invoke()
                }
            }, true)
        } else {
            event.invoke()
            loadInterestAds()
        }
    }
}
