// Plain stand-in for the ad SDK's Admob (not served): banners load nothing, native ads fail to load.
package com.ads.control.admob;

import android.app.Activity;
import android.content.Context;

import com.ads.control.funtion.AdCallback;

public class Admob {
    private static Admob instance;

    public static synchronized Admob getInstance() {
        if (instance == null) instance = new Admob();
        return instance;
    }

    public void loadInlineBanner(Activity activity, String adId, String inlineStyle) {
    }

    /** There is no ad to load: reports the failure (with no LoadAdError) at once. */
    public void loadNativeAd(Context context, String adId, AdCallback callback) {
        callback.onAdFailedToLoad(null);
    }
}
