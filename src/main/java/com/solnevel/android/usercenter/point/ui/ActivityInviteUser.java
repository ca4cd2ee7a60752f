/*
 * Builds the invite-friends screen. loadAll fires four requests: activity content, invite code,
 * point rules and invite summary. Each success or error callback increments loadCount and calls
 * refreshContent, which fills the banner, texts and points labels and switches to content only
 * once the count reaches four. The invite code is fetched only for logged-in users; for guests its
 * slot in the count is filled at once. A LoginEvent refetches the code, and the share button
 * either shares a link built from the code or fetches the code first.
 */
package com.solnevel.android.usercenter.point.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Activities;
import com.solnevel.android.restfulapi.common.model.ActivityContent;
import com.solnevel.android.restfulapi.common.model.ActivityContents;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.social.model.ShareContent;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteCode;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteSummary;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRule;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import java.util.ArrayList;
import java.util.List;

import app.common.HelpUrls;
import deeplink.DeepLinkNavigator;
import transform.CenterCropTransform;
import imageloader.ImageLoader;
import listener.CircleCropTransform;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.net.RetrofitProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import session.SessionManager2;
import stateview.BalanceSummaryView;
import stateview.EmptyView;

public class ActivityInviteUser extends BaseActivity {
  /**
   * Holds the loading (3), empty (2) and error (1) overlays; refreshContent switches it to state 0
   * for the page content.
   */
  private MultiStateView stateView;

  private TextView firstContentText;
  private TextView secondContentText;
  private ImageView bannerImage;
  private TextView pointsText;
  private TextView shareButton;

  /**
   * Request results; each stays null when its request fails, and refreshContent and share handle
   * that.
   */
  private ActivityContents contents;
  private InviteSummary summary;
  private String inviteCode;

  /**
   * loadCount counts finished requests, successes and errors alike, since the last loadAll.
   * invitePoints stays 0 unless a rule named INVITE_DOWNLOAD arrives.
   */
  private int loadCount;
  private int invitePoints;

  private void loadActivities() {
    disposeOnDestroy(RetrofitProvider.getService(CommonApi.class)
        .getActivities()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onActivitiesLoaded, this::onActivitiesError));
  }

  /**
   * showLoading is true for share taps and login events and false inside loadAll. The guest branch
   * bumps loadCount so refreshContent is not left waiting for a request that was never sent.
   */
  private void loadInviteCode(boolean showLoading) {
    if (SessionManager2.getInstance().isLoggedIn()) {
      if (showLoading) {
        showLoadingDialog(2);
      }
      disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
          .getCode()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onInviteCodeLoaded, this::onInviteCodeError));
    } else {
      loadCount++;
    }
  }

  private void loadSummary() {
    disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
        .getSummary()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onSummaryLoaded, this::onSummaryError));
  }

  /**
   * Asks only for INVITE_DOWNLOAD, the rule whose value becomes invitePoints.
   */
  private void loadRules() {
    List<String> ruleList = new ArrayList<>();
    ruleList.add("INVITE_DOWNLOAD");
    disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
        .getRules(ruleList)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRulesLoaded, this::onRulesError));
  }

  private void initViews() {
    stateView = findViewById(R.id.R3);
    stateView.addStateView(new BalanceSummaryView(this), 3, true);

    stateView.addStateView(new EmptyView(this), 2);

    ErrorView errorView = new ErrorView(this);
    // Retrying from the error view shows loading again and reruns all four requests.
    errorView.setRetryListener(this::retry);
    stateView.addStateView(errorView, 1);

    pointsText = findViewById(R.id.b9);
    bannerImage = findViewById(R.id.M2);
    firstContentText = findViewById(R.id.c7);
    // Both content texts start invisible and are shown only when refreshContent finds text for
    // their slot.
    firstContentText.setVisibility(View.INVISIBLE);
    secondContentText = findViewById(R.id.d7);
    secondContentText.setVisibility(View.INVISIBLE);

    // A static method reference is enough because the handler needs only the clicked view's
    // context.
    findViewById(R.id.L9).setOnClickListener(ActivityInviteUser::openPointCentre);

    shareButton = findViewById(R.id.a9);
    shareButton.setOnClickListener(this::shareInvite);
  }

  /**
   * Errors count toward the four just like successes, so one failed request still lets the page
   * render with whatever else arrived.
   */
  private void onActivitiesError(Throwable throwable) throws Exception {
    loadCount++;
    refreshContent();
  }

  private void onActivitiesLoaded(Activities activities) throws Exception {
    contents = activities.getUserInvite();
    loadCount++;
    refreshContent();
  }

  /**
   * Also reached from share taps and login events after the first round; by then loadCount is
   * already at least 4, so this increment re-renders at once.
   */
  private void onInviteCodeLoaded(InviteCode code) throws Exception {
    hideLoadingDialog();
    inviteCode = code.getCode();
    loadCount++;
    refreshContent();
  }

  private void onInviteCodeError(Throwable throwable) throws Exception {
    hideLoadingDialog();
    loadCount++;
    refreshContent();
  }

  private void onSummaryLoaded(InviteSummary inviteSummary) throws Exception {
    summary = inviteSummary;
    loadCount++;
    refreshContent();
  }

  private void onSummaryError(Throwable throwable) throws Exception {
    loadCount++;
    refreshContent();
  }

  /**
   * Takes the first rule named INVITE_DOWNLOAD; a null or empty list leaves invitePoints at its
   * previous value.
   */
  private void onRulesLoaded(List<UserPointRule> rules) throws Exception {
    if (rules != null && rules.size() > 0) {
      for (UserPointRule rule : rules) {
        if (TextUtils.equals(rule.getName(), "INVITE_DOWNLOAD")) {
          invitePoints = rule.getValue();
          break;
        }
      }
    }
    loadCount++;
    refreshContent();
  }

  private void onRulesError(Throwable throwable) throws Exception {
    loadCount++;
    refreshContent();
  }

  /**
   * Shows the loading state and reruns every request; loadAll zeroes loadCount so refreshContent
   * waits for the new round.
   */
  private void retry() {
    showLoadingState();
    loadAll();
  }

  private static void openPointCentre(View view) {
    if (SessionManager2.getInstance().isLoggedIn()) {
      PointCenterActivity.startClearTop(view.getContext());
    } else {
      DeepLinkNavigator.openLogin(view.getContext());
    }
  }

  /**
   * With no code yet, for example because the user was a guest at load time or the fetch failed, a
   * tap only fetches the code; the user must tap again to share once it arrives.
   */
  private void shareInvite(View view) {
    if (SessionManager2.getInstance().isLoggedIn()) {
      if (inviteCode == null) {
        loadInviteCode(true);
      } else {
        share();
      }
    } else {
      DeepLinkNavigator.openLogin(view.getContext());
    }
  }

  private static void openContentLink(ActivityContent content, View view) {
    DeepLinkNavigator.openUri(view.getContext(), Uri.parse(content.getScheme()));
  }

  /**
   * The count must be zeroed before any request, because the guest branch of loadInviteCode
   * increments it synchronously; zeroing afterwards would lose that count and the page would never
   * render.
   */
  private void loadAll() {
    loadCount = 0;
    loadActivities();
    loadInviteCode(false);
    loadRules();
    loadSummary();
  }

  private void share() {
    // Without a summary the thumbnail is an empty string.
    String image = summary != null ? summary.getShareImage() : "";

    ShareContent shareContent = new ShareContent();
    shareContent.setTitle(getString(R.string.Z1));
    shareContent.setDescription(getString(R.string.Y1));
    // The code goes in as an already-encoded path segment with a trailing slash; for code ab12,
    // "ab12/" is appended to the help URL's path.
    shareContent.setUrl(
        Uri.parse(HelpUrls.getContactUrl(this)).buildUpon().appendEncodedPath(inviteCode + "/")
            .build()
            .toString());
    shareContent.setThumbnail(image);

    ShareOption.ShareOptionBuilder builder =
        new ShareOption.ShareOptionBuilder().setShareContent(shareContent);
    ActivityShare.start(this, builder.build());
  }

  private void refreshContent() {
    // Only render once all four requests have reported back.
    if (loadCount >= 4) {
      // List positions are fixed: 0 supplies the banner image, 1 the first text, and 2 the second
      // text with its optional link; shorter lists skip the later slots.
      List<ActivityContent> contentList = null;
      if (contents != null) {
        contentList = contents.getActivityContents();
      }
      if (contentList != null) {
        if (contentList.size() > 0) {
          ActivityContent activityContent = contentList.get(0);
          if (!TextUtils.isEmpty(activityContent.getImage())) {
            ImageLoader.with(this)
                .url(activityContent.getImage())
                .transform(new CenterCropTransform())
                .setListener(new CircleCropTransform())
                .into(bannerImage);
          }
        }

        if (contentList.size() > 1) {
          ActivityContent activityContent = contentList.get(1);
          if (!TextUtils.isEmpty(activityContent.getContent())) {
            firstContentText.setText(activityContent.getContent());
            firstContentText.setVisibility(View.VISIBLE);
          }
        }

        if (contentList.size() > 2) {
          ActivityContent activityContent = contentList.get(2);
          if (!TextUtils.isEmpty(activityContent.getContent())) {
            secondContentText.setText(activityContent.getContent());
            secondContentText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activityContent.getScheme())) {
              secondContentText.setOnClickListener(
                  view -> openContentLink(activityContent, view));
            }
          }
        }
      }

      // Zero or a missing rule leaves points empty, so the formatted strings get an empty argument
      // rather than "0".
      String points = "";
      if (invitePoints > 0) {
        points = invitePoints + "";
      }
      SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.a2));
      // The 19dip size covers only the leading string, because the span is set before the points
      // string is appended and its exclusive end does not grow over appended text.
      ssb.setSpan(new AbsoluteSizeSpan(19, true), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.append(getString(R.string.b1, points));
      pointsText.setText(ssb);

      shareButton.setText(getString(R.string.X1, points));

      stateView.setViewState(0);
    }
  }

  private void showLoadingState() {
    stateView.setViewState(3);
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, ActivityInviteUser.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.x);
    setupImmersiveMode();

    initViews();
    loadAll();

    // Registered after the first load starts and unregistered in onDestroy, tying the login
    // subscription to this activity's lifetime.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Delivered on the main thread; logging in while the screen is open fetches the code with a
   * loading dialog, and once the first round has completed the page re-renders when it arrives.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent event) {
    loadInviteCode(true);
  }
}
