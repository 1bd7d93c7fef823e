// Plain stand-in for the ad SDK's AperoAdCallback (not served): empty methods a caller overrides.
package com.ads.control.ads;

import com.ads.control.ads.wrapper.ApAdError;

public class AperoAdCallback {
    public void onAdFailedToShow(ApAdError adError) {
    }

    public void onNextAction() {
    }

    public void onUserEarnedReward() {
    }
}
