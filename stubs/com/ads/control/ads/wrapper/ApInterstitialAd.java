// Plain stand-in for the ad SDK's ApInterstitialAd (not served): an interstitial that is never ready.
package com.ads.control.ads.wrapper;

public class ApInterstitialAd {
    public boolean isReady() {
        return false;
    }
}
