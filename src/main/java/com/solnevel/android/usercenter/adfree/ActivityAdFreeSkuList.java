/*
 * Lists the ad-free products for sale, lets the user pick one, buys it through BillingManager and
 * then has the server verify the purchase. Once billing setup reports OK, querySkus chains two
 * asynchronous product-detail queries, subscriptions first and then in-app items, into one shared
 * list. Only after both succeed does addSkuViews build one SkuItemView per product. Taps on items
 * update selectedSku, which the subscribe button passes to launchPurchaseFlow. Results come back
 * through onPurchasesResult: a verified purchase is recorded or consumed and leads to the success
 * screen, a failed verification leads to ActivityAdFreeRegister, and both paths close this screen.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import billing.SkuItemView;
import billing.TextUtil;
import app.currency.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import app.common.HelpUrls;
import logging.Logger;
import app.net.RetrofitProvider;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import stateview.BalanceSummaryView;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdFreeSkuList extends BaseActivity {

    /**
     * Every SkuItemView that has been added, kept so that a click can uncheck all the others.
     */
    private List<SkuItemView> skuViews = new ArrayList<SkuItemView>();
    private MultiStateView stateView;
    /**
     * Null until addSkuViews finds "adfree_01" or the user taps an item; purchaseSelected does
     * nothing while it is null.
     */
    private SkuItemView selectedSku;
    private LinearLayout skuContainer;
    private TextView helpButton;
    private TextView subscribeButton;
    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);

        stateView = (MultiStateView) findViewById(R.id.D4);
        skuContainer = (LinearLayout) findViewById(R.id.r4);
        helpButton = (TextView) findViewById(R.id.O4);
        subscribeButton = (TextView) findViewById(R.id.I4);
        // Registers the state views before any query can switch the state.
        setupErrorView();

        billingManager = new BillingManager(this, new BillingManager.BillingListener() {
            @Override
            public void onSetupSuccess() {
                // Only an OK response code starts the product queries; any other code shows a
                // confirm dialog whose button closes the Activity.
                if (billingManager.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkus();
                } else {
                    DialogHelper.showConfirm(ActivityAdFreeSkuList.this, null,
                            getString(R.string.P), this::onCancelClicked);
                }
            }

            private void onCancelClicked(DialogInterface dialog, int index) {
                finish();
            }

            @Override
            public void onError(int errorCode) {
                DialogHelper.showAlert(ActivityAdFreeSkuList.this,
                        getString(R.string.Q), getString(R.string.R));
            }

            @Override
            public void onPurchasesResult(int resultCode, List<Purchase> purchases) {
                // Only the first purchase is verified; a non-OK code or an empty list is ignored.
                if (resultCode == BillingClient.BillingResponseCode.OK && !purchases.isEmpty()) {
                    showLoadingDialog();
                    Purchase purchase = purchases.get(0);
                    // The purchase's first product id is sent, so a purchase with several products
                    // is reported by its first one only.
                    AdFreePurchase adFreePurchase = new AdFreePurchase(purchase.getPurchaseToken()
                            , purchase.getProducts().get(0), purchase.getPackageName());

                    // The request runs on the IO scheduler and reports on the main thread, where
                    // the callbacks hide the dialog and start Activities.
                    disposeOnDestroy(RetrofitProvider.getService(UserCenterApiRx.class)
                            .verifyAdFreePayment(adFreePurchase)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(adFreePaymentStatus ->
                                    onPurchaseVerified(purchase, adFreePaymentStatus), tr ->
                                    onPurchaseVerifyFailed(adFreePurchase, tr)));
                }
            }

            private void onPurchaseVerified(Purchase purchase, AdFreePaymentStatus adFreePaymentStatus) throws Exception {
                hideLoadingDialog();
                // An empty first product id makes AdFreeSubscriptionManager keep a local record.
                // Any other id has its token consumed, which lets the same in-app product be
                // bought again.
                if (TextUtil.isEmpty(purchase.getProducts().get(0))) {
                    AdFreeSubscriptionManager.getInstance().saveSubscription(purchase);
                } else {
                    billingManager.consumePurchase(purchase.getPurchaseToken());
                }

                EventBus.getDefault().post(adFreePaymentStatus);
                // The status is posted on EventBus before the success screen opens. start() may
                // open nothing if the status lacks a product id or expiry, and this Activity
                // finishes either way.
                ActivitydAdFreePaymentSucc.start(ActivityAdFreeSkuList.this, adFreePaymentStatus);
                finish();
            }

            private void onPurchaseVerifyFailed(AdFreePurchase adFreePurchase, Throwable tr) throws Exception {
                hideLoadingDialog();
                // Passes the AdFreePurchase it built so that the register screen can send the same
                // verification request again.
                ActivityAdFreeRegister.start(ActivityAdFreeSkuList.this, adFreePurchase);
                finish();
            }

            @Override
            public void onPurchasesQueried(int resultCode, List<Purchase> purchases) {

            }

            @Override
            public void onConsumed(String token, int resultCode) {

            }
        });

        helpButton.setOnClickListener(this::openHelp);
        subscribeButton.setOnClickListener(this::purchaseSelected);
    }

    /**
     * State 3 gets a BalanceSummaryView and state 1 gets an ErrorView whose retry calls reload().
     * onProductDetailsResult switches to state 1 on any non-OK query.
     */
    private void setupErrorView() {
        stateView.setViewForState(new BalanceSummaryView(this),
                3, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reload);
        stateView.putViewForState(errorView, 1);
    }

    private void reload() {
        // Goes back to state 3 and runs the whole chain again, starting with the subscription
        // query.
        stateView.setViewState(3);
        querySkus();
    }

    private void querySkus() {
        long start = System.currentTimeMillis();
        Logger.debug("querySkuDetails() got subscriptions and inApp SKU details lists for: "
                + (System.currentTimeMillis() - start) + "ms");
        // Stops once the Activity is finishing, since the chain would otherwise add views to a
        // closing screen.
        if (isFinishing()) return;

        List<QueryProductDetailsParams.Product> subProductList = buildProductList(BillingClient.SkuType.SUBS);

        // Subscriptions are queried first, in-app products afterwards
        List<ProductDetails> skuDetails = new ArrayList<>();
        // The same list is passed down the chain, so queryInAppSkus appends to the subscription
        // results and addSkuViews receives both.
        collectPurchases(skuDetails, subProductList, () -> queryInAppSkus(skuDetails));
    }

    private void queryInAppSkus(List<ProductDetails> skuDetails) {
        List<QueryProductDetailsParams.Product> inAppProductList = buildProductList(BillingClient.SkuType.INAPP);
        collectPurchases(skuDetails, inAppProductList, () -> addSkuViews(skuDetails));
    }

    /**
     * Only the item with id "adfree_01" is pre-checked and highlighted; if no such item exists,
     * selectedSku stays null until a tap.
     */
    private void addSkuViews(List<ProductDetails> skuDetails) {
        for (ProductDetails productDetails : skuDetails) {
            SkuItemView skuItemView = new SkuItemView(this);
            skuItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.h)));
            skuItemView.setOnClickListener(skuClickListener);
            skuItemView.setProductDetails(productDetails);
            if (productDetails.getProductId().equals("adfree_01")) {
                skuItemView.setHighlighted(true);
                skuItemView.setChecked(true);
                selectedSku = skuItemView;
            }
            skuContainer.addView(skuItemView);
            skuViews.add(skuItemView);

            // This runs inside the loop, so with an empty list the view state is left as it was.
            stateView.setViewState(0);
        }
    }

    /**
     * Returns one subscription id for SUBS and three in-app ids for INAPP. Any other type gets
     * null, which collectPurchases treats like an empty list.
     */
    private List<QueryProductDetailsParams.Product> buildProductList(String productType) {
        if (productType.equals(BillingClient.SkuType.SUBS)) {
            QueryProductDetailsParams.Product monthly = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("adfree_01")
                    .setProductType(BillingClient.SkuType.SUBS)
                    .build();
            return ImmutableList.of(monthly);
        }

        if (productType.equals(BillingClient.SkuType.INAPP)) {
            QueryProductDetailsParams.Product quarterly = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("adfree_11")
                    .setProductType(BillingClient.SkuType.INAPP)
                    .build();

            QueryProductDetailsParams.Product semiannual = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("adfree_12")
                    .setProductType(BillingClient.SkuType.INAPP)
                    .build();

            QueryProductDetailsParams.Product annual = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("adfree_13")
                    .setProductType(BillingClient.SkuType.INAPP)
                    .build();
            return ImmutableList.of(quarterly, semiannual, annual);
        }

        return null;
    }

    // Queries details of the given products, adds them to skuDetails and then runs the callback
    private void collectPurchases(List<ProductDetails> skuDetails, List<QueryProductDetailsParams.Product> productList, Runnable callback) {
        // A null or empty list skips the billing call and runs the callback at once, so the chain
        // still moves on.
        if (productList == null || productList.isEmpty()) {
            if (callback != null) callback.run();
        } else {
            // BillingManager delivers the result to onProductDetailsResult, which decides whether
            // the chain goes on.
            billingManager.querySkuDetailsAsync(productList, (billingResult, skuDetailsList) ->
                    onProductDetailsResult(skuDetails, callback, billingResult, skuDetailsList));
        }
    }

    private void onProductDetailsResult(List<ProductDetails> skuDetails, Runnable callback
            , BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        // Any non-OK result shows the error state and drops the callback, so the later steps,
        // including building the views, do not run.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            stateView.setViewState(1);
        } else {
            // A successful but empty result adds nothing and still continues the chain.
            if (skuDetailsList.size() > 0) {
                skuDetails.addAll(skuDetailsList);
            }
            // Posted to the UI thread, because the last callback, addSkuViews, creates and adds
            // views.
            if (callback != null)
                runOnUiThread(callback);
        }
    }

    private View.OnClickListener skuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SkuItemView skuItemView = (SkuItemView) v;
            // Tapping the item that is already checked does nothing.
            if (skuItemView.isChecked()) return;

            // Checks only the tapped item and unchecks every other entry in skuViews.
            for (SkuItemView view : skuViews) {
                view.setChecked(view == skuItemView);
                selectedSku = skuItemView;
            }
        }
    };

    private void openHelp(View v) {
        ActivityWebView.startWithUrl(this, HelpUrls.getFaqUrl(v.getContext()), null);
    }

    private void purchaseSelected(View v) {
        // Nothing happens if no item is selected yet.
        if (selectedSku != null) {
            billingManager.launchPurchaseFlow(selectedSku.getProductDetails());
        }
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            // Releases the BillingManager before the Activity is torn down.
            billingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls queryInventory on each resume, but only after billing setup has reported OK.
        if (billingManager != null && billingManager.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingManager.queryInventory();
        }
    }
}
