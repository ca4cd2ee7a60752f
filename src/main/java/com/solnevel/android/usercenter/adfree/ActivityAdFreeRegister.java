/*
 * Sends a saved ad-free purchase to the server for verification when the verify button is tapped.
 * On success it consumes the purchase through BillingManager, posts the returned status on
 * EventBus, opens ActivitydAdFreePaymentSucc and closes itself. The purchase arrives as a
 * serializable Intent extra that start() writes, so the Activity should be opened through start().
 * The BillingManager here is used only for consumePurchase after verification, and all of its
 * listener callbacks are empty.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;
import com.solnevel.android.usercenter.R;

import org.greenrobot.eventbus.EventBus;
import app.net.RetrofitProvider;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * This Activity is shown when an ad-free purchase could not be verified and lets the user
 * send the purchase for verification again.
 */
public class ActivityAdFreeRegister extends BaseActivity {

    /**
     * Intent extra key for the AdFreePurchase; start() writes it and onCreate reads it back.
     */
    public static final String INTENT_EXTRA_PURCHASE = "com.solnevel.android.usercenter.adfree.INTENT_EXTRA_PURCHASE";
    private TextView verifyButton;

    private AdFreePurchase purchase;
    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);

        billingManager = new BillingManager(this, new BillingManager.BillingListener() {
            @Override
            public void onSetupSuccess() {
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onPurchasesResult(int resultCode, List<Purchase> purchases) {
            }

            @Override
            public void onPurchasesQueried(int resultCode, List<Purchase> purchases) {
            }

            @Override
            public void onConsumed(String token, int resultCode) {

            }
        });

        verifyButton = (TextView) findViewById(R.id.M4);
        // Read once here and reused by every tap, so repeated taps send the same purchase again.
        purchase = (AdFreePurchase) getIntent().getSerializableExtra(INTENT_EXTRA_PURCHASE);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request; onPaymentVerified and onPaymentFailed both hide it.
                showLoadingDialog(2);
                // The request runs on the IO scheduler and reports on the main thread, where the
                // callbacks touch the dialog and start Activities.
                RetrofitProvider.getService(UserCenterApiRx.class)
                        .verifyAdFreePayment(purchase)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPaymentVerified, this::onPaymentFailed);
            }

            // The token is consumed only after the server accepts the purchase, so a failed
            // verification leaves it unconsumed and the user can tap verify again.
            private void onPaymentVerified(AdFreePaymentStatus adFreePaymentStatus) throws Exception {
                hideLoadingDialog();
                billingManager.consumePurchase(purchase.getToken());
                EventBus.getDefault().post(adFreePaymentStatus);
                // start() opens nothing if the status lacks a product id or a positive expire
                // time, but this Activity finishes in both cases.
                ActivitydAdFreePaymentSucc.start(ActivityAdFreeRegister.this, adFreePaymentStatus);
                finish();
            }

            // Only hides the dialog; the screen stays open so the user can retry.
            private void onPaymentFailed(Throwable tr) throws Exception {
                hideLoadingDialog();
            }
        });
    }

    /**
     * ActivityAdFreeSkuList and ActivityAdFreeStatus call this when verification after a purchase
     * fails, passing the purchase they built.
     */
    public static void start(Context context, AdFreePurchase purchase) {
        Intent intent = new Intent(context, ActivityAdFreeRegister.class);
        intent.putExtra(INTENT_EXTRA_PURCHASE, purchase);
        context.startActivity(intent);
    }
}
