/*
 * Wraps a Play Billing client for one activity. The constructor builds the client and connects; on
 * setup it calls the listener and queries owned in-app purchases, then subscriptions when the
 * device supports them. Public operations (product lookup, purchase flow, consume, inventory) go
 * through runWhenConnected, which reconnects first when the connected flag is false. Purchases
 * from the queries and from the purchase flow pass through handlePurchase, which keeps only
 * signature-verified, purchased-state entries in one shared list that is handed to the listener.
 * All results come back asynchronously through BillingListener, and destroy ends the connection.
 */
package com.solnevel.android.usercenter.adfree;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import security.Security;

import app.util.CollectionUtils;
import logging.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

public class BillingManager implements PurchasesUpdatedListener {
  /**
   * Set to null by destroy when the client was ready. deliverInventory then returns early, so late
   * query callbacks never reach the listener.
   */
  private BillingClient billingClient;

  /**
   * Holds verified purchases in the PURCHASED state. It is cleared on each successful inventory
   * delivery and appended to by onPurchasesUpdated. The listener receives this same list object,
   * not a copy.
   */
  private final List<Purchase> purchases = new ArrayList<>();
  private final Activity activity;
  private final BillingListener listener;

  /**
   * True only after a setup result of 0, and false again after a service disconnect.
   * runWhenConnected reads it to decide whether to reconnect first.
   */
  private boolean connected;
  /**
   * Created lazily by the first consumePurchase. Tokens are only ever added, so each token is sent
   * for consumption at most once per manager instance.
   */
  private Set<String> consumingTokens;
  /**
   * Last setup response code, which stays -1 until the first setup callback; getResponseCode
   * exposes it.
   */
  private int responseCode = -1;

  public interface BillingListener {

    /**
     * Called when BillingClient successfully initiated and ready for action.
     */
    void onSetupSuccess();

    /**
     * Called when launchBillingFlow returns a non-OK code; that code is passed through unchanged.
     */
    void onError(int responseCode);

    /**
     * Called when the purchase flow reports updated purchases.
     */
    void onPurchasesResult(int responseCode, @Nullable List<Purchase> purchases);
    /**
     * Called when results of purchases querying are ready.
     *
     */
    void onPurchasesQueried(int responseCode, @Nullable List<Purchase> purchases);

    /**
     * Called when purchase token was just consumed.
     */
    void onConsumed(String token, int responseCode);


  }

  /**
   * Creates an instance and prepares connection to Google Play.
   */
  public BillingManager(Activity activity, BillingListener listener) {
    Logger.debug("Creating Billing client.");
    this.activity = activity;
    this.listener = listener;

    // Pending purchases are enabled and this object is the purchases-updated listener, so results
    // of a purchase flow arrive in onPurchasesUpdated.
    billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

    Logger.debug("Starting setup.");


    // Start setup. This is asynchronous and the specified listener will
    // be called once setup completes.
    startConnection(this::onSetupFinished);


  }


  private void queryInAppPurchases() {
    // The start time travels through both query callbacks, so the logged elapsed time covers the
    // in-app and the subscription query together.
    long time = System.currentTimeMillis();
    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
        (billingResult, list) -> onInAppPurchasesQueried(time, billingResult, list));


  }

  /**
   * Handle a result from querying of purchases and report an updated list to the listener.
   */
  private void deliverInventory(int responseCode, @Nullable List<Purchase> res) {
    // After destroy the client is null; the result is dropped and the listener is not called at
    // all.
    if (billingClient == null) {
      return;
    }

    // On a non-OK code the previous list is left untouched and the listener receives null instead
    // of it.
    if (responseCode != BillingClient.BillingResponseCode.OK) {
      Logger.warn("Billing client was null or result code (" + responseCode
          + ") was bad - quitting");
    } else {

      Logger.debug("Query inventory was successful.");
      // Update the UI and purchases inventory with new list of purchases
      purchases.clear();
      if (res != null) {
        for (Purchase purchase : res) {
          handlePurchase(purchase);
        }
      }
    }

    // Example: an OK result with two verified purchases, one pending and one purchased, gives the
    // listener a one-item list; any non-OK code gives null.
    listener.onPurchasesQueried(responseCode,
        responseCode == BillingClient.BillingResponseCode.OK ? purchases : null);
  }


  /**
   * Verifies that the purchase was signed correctly for this developer's public key.
   */
  private boolean verifySignature(String signedData, String signature) {
    try {
      String base64Key =
          "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsFVzSKMw12qpeWjCNKH2bnB4CUauGzHBZg98uGB3skbCQxHZc3fkgWHAW+jQHog3CjqUZuMmsZYnjnQ2ynj/bej9lTttVcCclEWjONVYnmWKFEBmn+S7QDTQW9t3bvH9lW1rXpXgoueWmgNLwh9gspBxowL/BvRRbmhdpDVJKhCMSqdSyHR2GerVrcvAercx+/uJQ6iFS91H++z0hRMQbEhQOM/763Rf3YLzxd3bEbUAJiNWF/FLTWIg8gwXoomVNf4NAervkBXoFQOTfBEn0PosSv2bjPa4YXPQY/kIlLkUxZ+TJ/VYCk79MSmXYy1+dv0YtiCju3fNn8a641JfdwIDAQAB";
      // Verification uses the embedded base64 public key together with the raw purchase JSON and
      // its signature.
      return Security.verifyPurchase(base64Key, signedData, signature);
    } catch (IOException e) {
      // An IOException during verification counts as a failed check, so the purchase is skipped
      // and the exception does not propagate.
      Logger.exception(e, "Got an exception trying to validate a purchase.");
      return false;
    }
  }

  /**
   * Runs the task at once when the connected flag is set. Otherwise it opens a new connection, and
   * the task runs from that setup callback.
   */
  private void runWhenConnected(Runnable runnable) {
    if (connected) {
      runnable.run();
      return;
    }
    startConnection(runnable);
  }

  private void handlePurchase(Purchase purchase) {

    // Verify signature
    if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
      // A bad signature only logs and returns, so the purchase never reaches the list or the
      // listener.
      Logger.info("Got a purchase: " + purchase
          + "; but signature is bad. Skipping...");
      return;
    }

    Logger.debug("Got a verified purchase: %s", purchase);

    // Only keep purchases that are in the purchased state.
    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
      purchases.add(purchase);
    }

  }

  private void onConsumeResult(BillingResult billingResult, String token) {
    // The token forwarded is the one the billing library echoes back in its callback.
    listener.onConsumed(token, billingResult.getResponseCode());


  }

  /**
   * Product lookup is deferred until connected. The caller's listener then receives the library's
   * result and product list unchanged.
   */
  public void querySkuDetailsAsync(List<QueryProductDetailsParams.Product> skuList,
      ProductDetailsResponseListener listener) {
    runWhenConnected(() -> querySkuDetailsInternal(skuList, listener));
  }

  private void querySkuDetailsInternal(List skuList, ProductDetailsResponseListener listener) {
    billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
        .setProductList(skuList)
        .build(), new ProductDetailsResponseListener() {
      @Override
      public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
        // This listener is the method parameter, which shadows the BillingListener field inside
        // querySkuDetailsInternal.
        listener.onProductDetailsResponse(billingResult, list);
      }


    });


  }

  public void queryInventory() {
    // Refreshes ownership; the result arrives later in BillingListener.onPurchasesQueried.
    runWhenConnected(this::queryInAppPurchases);
  }

  public void startConnection(Runnable runnable) {
    // Each call registers a new state listener. The runnable may be null; if not, it runs from the
    // setup callback after the response code has been recorded.
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {

        Logger.debug("Setup finished. Response code: %d", billingResult.getResponseCode());

        responseCode = billingResult.getResponseCode();
        // Only code 0 marks the client as connected.
        if (responseCode == 0) {
          connected = true;
        }
        if (runnable != null) {
          runnable.run();
        }
      }


      @Override
      public void onBillingServiceDisconnected() {
        // Only clears the flag; the next runWhenConnected call opens a new connection.
        connected = false;
      }
    });


  }

  /**
   * Used as the constructor's setup runnable: it notifies the listener, then runs the first
   * inventory query.
   */
  private void onSetupFinished() {
    listener.onSetupSuccess();
    Logger.debug("Setup successful. Querying inventory.");

    queryInventory();


  }

  /**
   * Handle a callback that purchases were updated from the Billing library.
   */
  @Override
  public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    // On OK each returned purchase is verified and appended to the shared list without clearing it
    // first.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      for (Purchase purchase : list) {
        handlePurchase(purchase);
      }
    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
      Logger.info("onPurchasesUpdated() - user cancelled the purchase flow - skipping");
    } else {
      Logger.warn("onPurchasesUpdated() got unknown resultCode: %d", billingResult.getResponseCode());
    }

    // On OK the listener gets the whole accumulated list, which can include purchases delivered
    // earlier; any other code gives null.
    listener.onPurchasesResult(billingResult.getResponseCode(),
        billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? purchases : null);
  }

  private void onSubscriptionsQueried(long time, BillingResult billingResult, List res) {

    // Logs the elapsed time since queryInAppPurchases started, then hands the subscription result
    // code and list to deliverInventory.
    long now = System.currentTimeMillis();
    Logger.info("Querying purchases and subscriptions elapsed time: " + (now - time) + "ms");
    Logger.info("Querying subscriptions result code: "
        + billingResult.getResponseCode() + " res: " + res.size());

    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
      Logger.error("Got an error response trying to query subscription purchases");
    }

    deliverInventory(billingResult.getResponseCode(), res);

  }

  private void onInAppPurchasesQueried(long time, BillingResult billingResult, List list) {
    long now = System.currentTimeMillis();
    Logger.info("Querying purchases elapsed time: " + (now - time) + "ms");

    // When subscriptions are supported, the chain continues with a subscription query started from
    // this callback, and the return skips the delivery below.
    if (isSubscriptionSupported()) {
      billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
          (billingResult1, list1) -> onSubscriptionsQueried(time, billingResult1, list1));

      return;
    }

    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      Logger.info("Skipped subscription purchases query since they are not supported");
    } else {
      Logger.warn("queryPurchases() got an error response code: %d", billingResult.getResponseCode());
    }

    deliverInventory(billingResult.getResponseCode(), null);


  }

  public boolean isSubscriptionSupported() {
    // Synchronous feature check on the client; it is true only for an OK response.
    return billingClient.isFeatureSupported("subscriptions").getResponseCode() == BillingClient.BillingResponseCode.OK;
  }

  public void consumePurchase(String token) {
    // A duplicate token is rejected before any connection work, so no second consume request is
    // issued for it.
    if (consumingTokens == null) {
      consumingTokens = new HashSet<>();
    } else if (consumingTokens.contains(token)) {
      Logger.info("Token was already scheduled to be consumed - skipping...");
      return;
    }
    consumingTokens.add(token);
    ConsumeResponseListener consumeListener =
        (billingResult, outToken) -> onConsumeResult(billingResult, outToken);
    // The consume call is deferred until connected; its result reaches BillingListener.onConsumed
    // through onConsumeResult.
    runWhenConnected(() -> consumeToken(token, consumeListener));

  }

  private void consumeToken(String token, ConsumeResponseListener listener) {
    ConsumeParams consumeParams = ConsumeParams.newBuilder()
        .setPurchaseToken(token).build();

    billingClient.consumeAsync(consumeParams, listener);
  }

  public void destroy() {
    Logger.debug("Destroying the manager.");
    // endConnection and the nulling happen only when the client reports ready; otherwise the field
    // stays set.
    if (billingClient != null && billingClient.isReady()) {
      billingClient.endConnection();
      billingClient = null;
    }
  }


  public int getResponseCode() {
    return responseCode;
  }

  public void launchPurchaseFlow(ProductDetails skuDetails) {
    // Deferred until connected. A failure to launch goes to onError, while results of a launched
    // flow arrive in onPurchasesUpdated.
    runWhenConnected(() -> launchPurchaseFlowInternal(skuDetails));

  }

  private void launchPurchaseFlowInternal(ProductDetails skuDetails) {
    Logger.debug("Launching in-app purchase flow.");

    BillingFlowParams.ProductDetailsParams p = null;
    List<ProductDetails.SubscriptionOfferDetails> list = skuDetails.getSubscriptionOfferDetails();

    // Subscriptions with offers use the first offer's token. Other products, and subscriptions
    // without offers, are sent with no offer token.
    if (skuDetails.getProductType().equals(BillingClient.SkuType.SUBS) &&
        !(CollectionUtils.isNullOrEmpty(list))) {
      p = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails)
          .setOfferToken(list.get(0).getOfferToken())
          .build();
    } else {
      p = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build();

    }
    // The flow always carries exactly one product.
    BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
        ImmutableList.of(p)
    ).build();

    /*
     * Creates in-app purchase parameters object to pass to the BillingClient
     * instance.
     */

    // Retrieve a value for "billingResponseCode" by calling launchBillingFlow().
    BillingResult responseCode = billingClient.launchBillingFlow(activity, params);
    // Only launch failures are reported here; a successful launch reports nothing until
    // onPurchasesUpdated.
    if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
      listener.onError(responseCode.getResponseCode());
    }
  }

}
