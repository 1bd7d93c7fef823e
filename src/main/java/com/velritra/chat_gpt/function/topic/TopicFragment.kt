/*
 * Shows a vertical list of chat topics with a banner ad, and opens a chat for a tapped topic,
 * sometimes after an interstitial ad. init runs three steps in a fixed order: request an
 * interstitial, build the adapter and its single ListSection, then fill that section and load the
 * banner. setupAdapter has to run before initData, because initData writes into topicListSection
 * through a safe call and would quietly skip the list if the section were still null. Taps go from
 * TopicBinder's listener through showInterestAds to Navigator.openChat.
 */
package com.velritra.chat_gpt.function.topic

import androidx.lifecycle.lifecycleScope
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
import com.velritra.chat_gpt.function.topic.adapter.TopicBinder
import com.velritra.chat_gpt.model.Topic
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopicFragment : BaseFragment<BaseViewModel>() {
	private var mInterstitialAd: ApInterstitialAd? = null
	private var topicListSection: ListSection<Topic>? = null
	
	private fun initData() {
		lifecycleScope.launch {
			// The topic list is set 200 ms after launch. The coroutine belongs to the fragment's
			// lifecycleScope, so it is cancelled if the fragment is destroyed first.
			delay(200)
			topicListSection?.set(DataFactory.getTopicData(requireContext()))
		}
		AdsUtils.loadAdsBannerFragment(requireActivity(), "YOUR_BANNER_AD_UNIT_ID", "banner_topic", requireView().findViewById(R.id.adBanner))
	}
	
	private fun loadInterestAds() {
		mInterstitialAd = AperoAd.getInstance().getInterstitialAds(requireContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID")
	}
	
	private fun setupAdapter() {
		topicListSection = ListSection()
		val adapter = MultiViewAdapter()
		adapter.registerItemBinders(
			TopicBinder(object : TopicBinder.Listener {
				override fun startChatTopic(topic: Topic) {
					// The remote config key inter_start_topic decides whether an ad may come
					// before the chat opens. It is read through value(true), which is passed true
					// for the case where config is absent.
					if (ChatGPTApp.getInstance().remoteConfig?.getBoolean("inter_start_topic")
							.value(true)
					) {
						showInterestAds {
							Navigator.openChat(requireContext(), topic = topic)
						}
					} else Navigator.openChat(requireContext(), topic = topic)
				}
			})
		)
		// The non-null assertion holds because the section is assigned at the start of this
		// method.
		adapter.addSection(topicListSection!!)
		requireView().findViewById<RecyclerView>(R.id.rvTopic).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
		requireView().findViewById<RecyclerView>(R.id.rvTopic).adapter = adapter
	}
	private fun showInterestAds(callback: () -> Unit) {
		// If the ad is ready, navigation runs in onNextAction, after the ad flow finishes.
		// Otherwise the chat opens at once and a new interstitial is requested, so a later tap may
		// find one ready.
		if (mInterstitialAd?.isReady().value()) AperoAd.getInstance().forceShowInterstitial(
			provideContext(),
			mInterstitialAd,
			object : AperoAdCallback() {
				override fun onAdFailedToShow(adError: ApAdError?) {
					super.onAdFailedToShow(adError)
				}
				
				override fun onNextAction() {
					callback()
				}
			},
			true
		)
		else {
			callback()
			loadInterestAds()
		}
	}
	
	override fun getClassViewModel() = BaseViewModel::class.java
	
	override fun getLayoutId() = R.layout.fragment_topic
	
	override fun init() {
		loadInterestAds()
		setupAdapter()
		initData()
	}
}
