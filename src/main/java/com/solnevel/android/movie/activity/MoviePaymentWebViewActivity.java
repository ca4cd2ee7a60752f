package com.solnevel.android.movie.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.movie.model.Session;
import com.solnevel.android.restfulapi.payment.event.PaymentSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import deeplink.DeepLinkNavigator;

/**
 * The card payment page of a movie booking. When the page confirms the payment (its JS bridge's
 * confirm), the booking screens are told through PaymentSuccessEvent and the order opens.
 */
public class MoviePaymentWebViewActivity extends ActivityWebView {

  private static final String INTENT_EXTRA_ORDER_ID = "INTENT_EXTRA_ORDER_ID";

  public static void start(@NonNull Context context, @NonNull ActivityWebView.Options options,
      @Nullable Session session, @Nullable String sessionId) {
    // The page is headed by the movie's title when the session carries its movie.
    if (session != null && session.getMovie() != null) {
      options.setTitle(session.getMovie().getMainTitle());
    }
    Intent intent = new Intent(context, MoviePaymentWebViewActivity.class);
    intent.putExtra(INTENT_EXTRA_ORDER_ID, sessionId);
    startWithIntent(intent, context, options);
  }

  @Override
  protected void onConfirmHook() {
    String orderId = getIntent().getStringExtra(INTENT_EXTRA_ORDER_ID);
    PaymentSuccessEvent event = new PaymentSuccessEvent();
    event.setOrderNo(orderId);
    EventBus.getDefault().post(event);
    if (orderId != null) {
      DeepLinkNavigator.openOrderDetail(this, orderId, 5, true);
    }
  }
}
