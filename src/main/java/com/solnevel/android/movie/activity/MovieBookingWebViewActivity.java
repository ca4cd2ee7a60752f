/*
 * Shows a movie booking page in the shared web view activity and posts each new URL the page
 * navigates to to the movie booking API. URLs are remembered so a remembered one is not posted
 * again, and a failed post forgets its URL so the next visit sends it again. Ads are turned off
 * for this screen.
 */
package com.solnevel.android.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net.RetrofitProvider;

import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.movie.api.MovieApi;
import com.solnevel.android.restfulapi.movie.model.MovieBooking;

import java.util.ArrayList;
import java.util.List;

public class MovieBookingWebViewActivity extends ActivityWebView {

  /**
   * Success needs no action: the URL stays in pendingUrls, so it is not posted again.
   */
  private static void onBookingSaved() throws Exception {
  }

  public static void open(@NonNull Context context, @NonNull String url, int titleId) {
    ActivityWebView.Options options = new ActivityWebView.Options();
    options.setUrl(url);
    options.setTitleResId(titleId);
    options.setIgnoreAnalytics(true);

    Intent intent = new Intent(context, MovieBookingWebViewActivity.class);
    ActivityWebView.startWithIntent(intent, context, options);
  }

  private List<String> pendingUrls;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected boolean overrideUrlHook(WebView view, String url) {
    if (pendingUrls == null) {
      pendingUrls = new ArrayList<>();
    }

    // The URL is recorded before the request starts, so repeating the navigation while the post is
    // in flight sends no duplicate.
    if (!TextUtils.isEmpty(url) && !pendingUrls.contains(url)) {
      pendingUrls.add(url);

      RetrofitProvider.getService(MovieApi.class).postMovieBooking(new MovieBooking(url))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(() -> onBookingSaved(), e -> removePendingUrl(url, e));
    }

    // Returns the parent's decision, so reporting does not change how the navigation itself is
    // handled.
    return super.overrideUrlHook(view, url);
  }

  @Override
  public boolean isDelayedAdEnabled() {
    return false;
  }

  @Override
  public boolean isL2AdEnabled() {
    return false;
  }

  private void removePendingUrl(String url, Throwable e) throws Exception {
    pendingUrls.remove(url);
  }
}
