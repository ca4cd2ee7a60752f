/*
 * Shows the signed-in user's name and an expiry line built from the AdFreePaymentStatus in the
 * Intent, stored under ActivitydAdFreePaymentSucc's extra key. When the status has a product id,
 * the manage button looks that id up as an in-app product and launches its purchase flow. When the
 * id is empty, only a help link to an external support page is shown. A purchase made from here
 * takes the same path as in ActivityAdFreeSkuList: server verification, then a local record or
 * consumption, an EventBus post and the success screen, or ActivityAdFreeRegister if verification
 * fails.
 */
package com.solnevel.android.usercenter.adfree;

import android.os.Bundle;
import android.view.View;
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
import com.solnevel.android.usercenter.R;

import account.UserManager;
import billing.TextUtil;
import app.currency.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import app.net.RetrofitProvider;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.DateTimeUtils;

import java.util.List;

/**
 * This Activity displays payment status, such as the user's name and expiry date.
 */
public class ActivityAdFreeStatus extends BaseActivity {

    private AdFreePaymentStatus paymentStatus;
    private TextView productNameView;
    private TextView expiryView;
    private TextView helpLinkView;
    private TextView manageButton;

    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g);

        productNameView = (TextView) findViewById(R.id.Q4);
        expiryView = (TextView) findViewById(R.id.H4);
        helpLinkView = (TextView) findViewById(R.id.F4);
        manageButton = (TextView) findViewById(R.id.N4);

        // Only onPurchasesResult does any work; the purchase result of the manage flow arrives
        // there.
        billingManager = new BillingManager(this, new BillingManager.BillingListener() {
            @Override
            public void onSetupSuccess() {
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onPurchasesResult(int resultCode, List<Purchase> purchases) {
                // Only the first purchase is verified; a non-OK code or an empty list is ignored.
                if (resultCode == BillingClient.BillingResponseCode.OK && !purchases.isEmpty()) {
                    showLoadingDialog();
                    Purchase purchase = purchases.get(0);
                    AdFreePurchase adFreePurchase = new AdFreePurchase(purchase.getPurchaseToken()
                            , purchase.getProducts().get(0), purchase.getPackageName());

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
                // An empty first product id is recorded locally; any other id has its token
                // consumed.
                if (TextUtil.isEmpty(purchase.getProducts().get(0))) {
                    AdFreeSubscriptionManager.getInstance().saveSubscription(purchase);
                } else {
                    billingManager.consumePurchase(purchase.getPurchaseToken());
                }

                EventBus.getDefault().post(adFreePaymentStatus);
                // May open nothing if the status lacks a product id or expiry, yet this screen
                // finishes in both cases.
                ActivitydAdFreePaymentSucc.start(ActivityAdFreeStatus.this, adFreePaymentStatus);
                finish();
            }

            private void onPurchaseVerifyFailed(AdFreePurchase adFreePurchase, Throwable tr) throws Exception {
                hideLoadingDialog();
                // Gives the unverified purchase to the register screen so it can be sent again.
                ActivityAdFreeRegister.start(ActivityAdFreeStatus.this, adFreePurchase);
                finish();
            }

            @Override
            public void onPurchasesQueried(int resultCode, List<Purchase> purchases) {
            }

            @Override
            public void onConsumed(String token, int resultCode) {

            }
        });

        // The lines below use the status without a null check, so every caller must supply this
        // extra.
        paymentStatus = (AdFreePaymentStatus) getIntent().getSerializableExtra(ActivitydAdFreePaymentSucc.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS);
        // The link and the button are shown in opposite cases: an empty product id shows only the
        // link, and any other id shows only the button.
        helpLinkView.setVisibility(TextUtil.isEmpty(paymentStatus.getProductId()) ? View.VISIBLE : View.GONE);
        manageButton.setVisibility(TextUtil.isEmpty(paymentStatus.getProductId()) ? View.GONE : View.VISIBLE);

        // Relies on UserManager having a current user.
        productNameView.setText(UserManager.getInstance().getUser().getName());
        // An empty product id uses string N with no date. Otherwise the expire time is formatted
        // as two-digit month, day and four-digit year and passed as the format argument of string
        // O.
        expiryView.setText(TextUtil.isEmpty(paymentStatus.getProductId()) ? getString(R.string.N)
                : getString(R.string.O
                , DateTimeUtils.formatTimestamp(paymentStatus.getExpireTime(), "MM/dd/yyyy")));

        manageButton.setOnClickListener(this::onManageClick);

        helpLinkView.setOnClickListener(this::openSupportPage);
    }

    private void onManageClick(View v) {
        // Hidden in onPurchasesLoaded whatever the result.
        showLoadingDialog();
        // Builds a one-item query from the status's product id, typed as an in-app product.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(paymentStatus.getProductId())
                .setProductType(BillingClient.SkuType.INAPP)
                .build());

        billingManager.querySkuDetailsAsync(productList, (billingResult, skuDetailsList) ->
                onPurchasesLoaded(billingResult, skuDetailsList));
    }

    private void onPurchasesLoaded(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        hideLoadingDialog();
        // Launches the flow for the first returned details; a non-OK code or an empty list shows
        // an error dialog instead.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList.size() > 0) {
            billingManager.launchPurchaseFlow(skuDetailsList.get(0));
        } else {
            DialogHelper.showError(ActivityAdFreeStatus.this);
        }
    }

    private void openSupportPage(View v) {
        // Opens a fixed external support page in ActivityWebView.
        ActivityWebView.startWithUrl(this, "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android", null);
    }
}
