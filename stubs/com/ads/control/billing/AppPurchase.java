// Plain stand-in for the ad SDK's billing (AppPurchase, not served): nothing is bought and every payment
// fails; only a test's own calls set a price (setPriceSub) or complete a purchase (purchaseForTest).
package com.ads.control.billing;

import android.app.Activity;

import com.ads.control.funtion.PurchaseListener;

import java.util.HashMap;
import java.util.Map;

public class AppPurchase {
    public static final String BILLING_UNAVAILABLE = "Billing is not available";

    private static AppPurchase instance;

    private final Map<String, String> prices = new HashMap<>();
    private PurchaseListener purchaseListener;
    private boolean purchased = false;

    public static synchronized AppPurchase getInstance() {
        if (instance == null) instance = new AppPurchase();
        return instance;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /** Starts no billing flow: reports the error through the listener and returns it. */
    public String subscribe(Activity activity, String subsId) {
        if (purchaseListener != null) purchaseListener.displayErrorMessage(BILLING_UNAVAILABLE);
        return BILLING_UNAVAILABLE;
    }

    /** The price held for the id, "" when none was set. */
    public String getPriceSub(String productId) {
        String price = prices.get(productId);
        return price == null ? "" : price;
    }

    public void setPriceSub(String productId, String price) {
        prices.put(productId, price);
    }

    /** Completes a purchase as the store would: marks it purchased and tells the listener. */
    public void purchaseForTest(String productId) {
        purchased = true;
        if (purchaseListener != null) purchaseListener.onProductPurchased(productId, null);
    }

    /** Back to the unpaid start: no purchase, no prices, no listener. */
    public void resetForTest() {
        purchased = false;
        prices.clear();
        purchaseListener = null;
    }
}
