/*
 * Decides for each ad placement, from a Firebase Remote Config boolean, whether to request a
 * banner ad. Each loader either asks the ad library to fill the banner or hides the container view
 * it was given. Callers pass both the ad unit id and the remote key that gates it.
 */
package com.velritra.chat_gpt.common

import android.app.Activity
import android.view.View
import com.ads.control.admob.Admob
import com.ads.control.ads.AperoAd
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.velritra.chat_gpt.core.utils.gone
import com.velritra.chat_gpt.core.utils.value

object AdsUtils {

    fun canShowAds(keyRemote: String): Boolean {
        // Every loader below goes through this check, so one remote key gates one placement.
        return Firebase.remoteConfig.getBoolean(keyRemote).value(true)
    }

    fun loadAdBanner(activity: Activity, adsId: String, remoteId: String, view: View?) {
        if (canShowAds(remoteId)) {
            AperoAd.getInstance().loadBanner(activity, adsId)
        } else {
            view?.gone()
        }
    }

    fun loadAdBannerLandscape(activity: Activity, adsId: String, remoteId: String, view: View?) {
        if (canShowAds(remoteId)) {
            // The landscape loader uses Admob's inline banner with the small style constant
            // instead of AperoAd's standard banner.
            Admob.getInstance().loadInlineBanner(
                activity, adsId, "BANNER_INLINE_SMALL_STYLE"
            )
        } else {
            view?.gone()
        }
    }

    fun loadAdsBannerFragment(activity: Activity, adsId: String, remoteId: String, view: View?) {
        if (canShowAds(remoteId)) {
            AperoAd.getInstance().loadBannerFragment(activity, adsId, view)
        } else {
            view?.gone()
        }
    }

}
