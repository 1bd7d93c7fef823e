// Plain stand-in for the ad SDK's AperoAd (not served): no ad is ever loaded, ready or shown.
package com.ads.control.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.control.ads.wrapper.ApInterstitialAd;
import com.ads.control.ads.wrapper.ApNativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;

public class AperoAd {
    private static AperoAd instance;

    public static synchronized AperoAd getInstance() {
        if (instance == null) instance = new AperoAd();
        return instance;
    }

    public void loadBanner(Activity activity, String adId) {
    }

    public void loadBannerFragment(Activity activity, String adId, View rootView) {
    }

    /** Hands back an interstitial that never becomes ready. */
    public ApInterstitialAd getInterstitialAds(Context context, String adId) {
        return new ApInterstitialAd();
    }

    /** There is no ad to show, so the flow goes straight on. */
    public void forceShowInterstitial(Context context, ApInterstitialAd ad, AperoAdCallback callback, boolean shouldReloadAds) {
        callback.onNextAction();
    }

    public void populateNativeAdView(Activity activity, ApNativeAd ad, FrameLayout adPlaceHolder, ShimmerFrameLayout shimmer) {
    }

    /** There is no ad to show: the reward is granted at once, then the flow goes on. */
    public void showRewardAds(Activity activity, String adId, AperoAdCallback callback) {
        callback.onUserEarnedReward();
        callback.onNextAction();
    }
}
