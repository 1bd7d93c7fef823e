// Plain stand-in for the ad SDK's AdCallback (not served): empty methods a caller overrides.
package com.ads.control.funtion;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onUnifiedNativeAdLoaded(NativeAd unifiedNativeAd) {
    }
}
