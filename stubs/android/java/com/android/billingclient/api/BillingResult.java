// Stand-in for the Google Play Billing Library (com.android.billingclient:billing), not rebuilt here.
package com.android.billingclient.api;

/** The outcome of a billing call: a BillingClient.BillingResponseCode. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
