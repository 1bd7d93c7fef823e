// Plain stand-in for the ad SDK's ApNativeAd (not served): a loaded native ad with the layout to show it in.
package com.ads.control.ads.wrapper;

import com.google.android.gms.ads.nativead.NativeAd;

public class ApNativeAd {
    private final int layoutCustomNative;
    private final NativeAd nativeAd;

    public ApNativeAd(int layoutCustomNative, NativeAd nativeAd) {
        this.layoutCustomNative = layoutCustomNative;
        this.nativeAd = nativeAd;
    }
}
