// Stand-in for the Google Play Billing Library (com.android.billingclient:billing), not rebuilt here.
// There is no Play store behind it: it lists the products of the small catalogue below, and a
// purchase flow always ends unpaid (USER_CANCELED). Only a test may make the next flows paid, with
// setPaidForTests; such purchases carry no Play signature.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Connects to the (absent) store; callbacks arrive later on the main thread, as from Play. */
public final class BillingClient {
    /** The products this stand-in offers: id, type, name, price. */
    private static final String[][] CATALOGUE = {
            {"adfree_01", SkuType.SUBS, "Ad-free, monthly", "S$1.98"},
            {"adfree_11", SkuType.INAPP, "Ad-free, 3 months", "S$5.48"},
            {"adfree_12", SkuType.INAPP, "Ad-free, 6 months", "S$9.98"},
            {"adfree_13", SkuType.INAPP, "Ad-free, 12 months", "S$17.98"},
    };
    /** Purchases owned on this device (paid in a test and not yet consumed). */
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean paid;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** For tests only (no app code calls it): whether the following purchase flows are paid. */
    public static synchronized void setPaidForTests(boolean paidFlows) {
        paid = paidFlows;
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** Both product types are supported. */
    public BillingResult isFeatureSupported(String feature) {
        return result("subscriptions".equals(feature) ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    private BillingResult result(int code) {
        return new BillingResult(ready ? code : BillingResponseCode.SERVICE_UNAVAILABLE);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener out) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            for (String[] item : CATALOGUE) {
                if (item[0].equals(p.productId) && item[1].equals(p.productType)) {
                    found.add(new ProductDetails(item[0], item[1], item[2], item[3]));
                }
            }
        }
        BillingResult r = result(BillingResponseCode.OK);
        main.post(() -> out.onProductDetailsResponse(r, r.getResponseCode() == BillingResponseCode.OK ? found : new ArrayList<>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener out) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : owned) if (params.productType.equals(p.getProductType())) list.add(p);
        }
        BillingResult r = result(BillingResponseCode.OK);
        main.post(() -> out.onQueryPurchasesResponse(r, list));
    }

    /**
     * Opens the (absent) purchase screen: the answer is OK if the flow could start, and the outcome
     * comes to the PurchasesUpdatedListener: USER_CANCELED, unless a test set paid flows.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE);
        if (params.productDetailsParamsList.size() != 1) return new BillingResult(BillingResponseCode.DEVELOPER_ERROR);
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        Purchase purchase;
        synchronized (BillingClient.class) {
            if (!paid) {
                main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
                return new BillingResult(BillingResponseCode.OK);
            }
            try {
                purchase = new Purchase(new JSONObject().put("orderId", "GPA.local-" + UUID.randomUUID())
                        .put("packageName", context.getPackageName()).put("productId", product.getProductId())
                        .put("productType", product.getProductType()).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0).put("purchaseToken", UUID.randomUUID().toString()).toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(purchase);
        }
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), list));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener out) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = ready && owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        BillingResult r = result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> out.onConsumeResponse(r, params.purchaseToken));
    }
}
