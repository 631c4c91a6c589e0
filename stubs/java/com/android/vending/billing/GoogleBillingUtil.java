/*
 * Stand-in for the Google Play billing wrapper (a billing service, not rebuilt here). The store
 * answers unpaid: a purchase fails and the player has no subscriptions. Only a test's own call to
 * setPaying(true) makes it take payments; each product bought then stays owned, and
 * getPurchasesSizeSubs counts those. Each step is logged under the tag "Billing".
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleBillingUtil {
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    private static boolean paying = false;
    private final Set<String> owned = new LinkedHashSet<>();
    private OnPurchaseFinishedListener listener;

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    /** For tests only: the store takes payments, or (false) goes back to an account that owns nothing. */
    public static void setPaying(boolean pay) {
        paying = pay;
        if (!pay) {
            instance.owned.clear();
        }
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        this.listener = listener;
        return this;
    }

    public void purchaseInApp(Activity activity, String productId) {
        Log.i("Billing", "purchase " + productId);
        OnPurchaseFinishedListener finished = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paying) {
                owned.add(productId);
                Log.i("Billing", "paid " + productId);
                finished.onPurchaseSuccess();
            } else {
                Log.i("Billing", "not paid " + productId);
                finished.onPurchaseFail(1);
            }
        });
    }

    public int getPurchasesSizeSubs() {
        return owned.size();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess();

        void onPurchaseFail(int errorCode);

        void onPurchaseError();
    }
}
