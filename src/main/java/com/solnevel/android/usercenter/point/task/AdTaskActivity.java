/*
 * Fetches ad configs for a module and area, picks a matching ad source and shows it; when an
 * AdWrapper ad opens, it reports goal 20 for that area to GoalRewardManager. onCreate shows a
 * loading dialog and requests the configs. onAdsLoaded picks a source, and showAd loads it with
 * either a RewardedAdLoader or an AdWrapper. The failure paths shown hide the dialog and finish,
 * and both opening and closing run with no transition animation.
 */
package com.solnevel.android.usercenter.point.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.news.model.GoalRewardResult;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.UpdateRewardEvent;

import java.util.List;

import adloader.RewardedAdLoader;
import adconfig.AdConfigUtils;
import adconfig.AdPlatformUtils;
import ads.view.AdWrapper;
import app.currency.DialogHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.net.RetrofitProvider;
import org.greenrobot.eventbus.EventBus;
import app.reward.GoalRewardManager;
import app.reward.GoalRewardUtils;

public class AdTaskActivity extends BaseActivity {
  /**
   * Both extras must be non-empty or onCreate finishes at once; zero animation resources suppress
   * the opening transition.
   */
  public static void start(Context context, String module, String areaId) {
    Intent intent = new Intent(context, AdTaskActivity.class);

    intent.putExtra("INTENT_EXTRA_MODULE", module);
    intent.putExtra("INTENT_EXTRA_AREA_ID", areaId);
    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, 0, 0);
    context.startActivity(intent, optionsCompat.toBundle());
  }

  @Override protected BaseActivity.StatusBarStyle getStatusBarStyle() {
    return null;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The dialog stays up until an AdWrapper ad loads or a failure path hides it.
    showLoadingDialog();

    String module = getIntent().getStringExtra("INTENT_EXTRA_MODULE");
    String areaId = getIntent().getStringExtra("INTENT_EXTRA_AREA_ID");
    if (TextUtils.isEmpty(module) || TextUtils.isEmpty(areaId)) {
      finish();
      return;
    }

    // The request runs on the io scheduler and results return on the main thread, where the
    // callbacks below touch views and dialogs.
    disposeOnDestroy(RetrofitProvider.getService(AdApiRx.class)
        .getModuleAdConfigs(module, areaId, AdPlatformUtils.getPlatform(this),
            AdConfigUtils.getAdParams(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adSources -> onAdsLoaded(module, areaId, adSources),
            throwable -> onAdsError(throwable)));
  }

  private void onAdsLoaded(String module, String areaId, List<com.solnevel.android.restfulapi.ad.model.AdConfig> adSources)
      throws Exception {
    // Null when no config matches the module and area; that ends the screen quietly, without an
    // error dialog.
    AdSource adSource = AdConfigUtils.findAdSource(adSources, module, areaId);

    if (adSource == null) {
      hideLoadingDialog();
      finish();
    } else if (RewardedAdLoader.isSupported(adSource)) {
      showAd(adSource, areaId);
    } else if (AdWrapper.isSupported(adSource)) {
      showAd(adSource, areaId);
    } else {
      hideLoadingDialog();
      finish();
    }
  }

  /**
   * Failure of the config request itself: the network error dialog is shown, then the screen
   * closes.
   */
  private void onAdsError(Throwable throwable) throws Exception {
    hideLoadingDialog();
    DialogHelper.showNetworkError(this);
    finish();
  }

  @Override public void finish() {
    super.finish();
    // Paired with the zero-animation start so closing also has no transition.
    overridePendingTransition(0, 0);
  }

  /**
   * Reports goal 20 for the area. Success posts UpdateRewardEvent so subscribers can refresh, then
   * shows a reward toast without finishing; failure shows a network error and closes.
   */
  private void claimReward(String areaId) {
    GoalRewardManager.getInstance()
        .achieveGoal(this, 20, areaId,
            new GoalRewardManager.GoalRewardCallback() {
              @Override public void onSuccess(GoalRewardResult result) {
                EventBus.getDefault().post(new UpdateRewardEvent());
                GoalReward goalReward = result.getReward();
                GoalRewardUtils.showRewardToast(AdTaskActivity.this, goalReward, true);
              }

              @Override public void onFailure() {
                DialogHelper.showNetworkError(AdTaskActivity.this);
                finish();
              }
            });
  }

  private void showAd(AdSource source, String areaId) {
    if (RewardedAdLoader.isSupported(source)) {
      // In this branch only load failure is handled: it shows a toast, hides the dialog and
      // finishes.
      RewardedAdLoader adLoader = new RewardedAdLoader(this);
      adLoader.setListener(new RewardedAdLoader.AdLoadListener() {
        @Override public void onAdFailed(@NonNull RewardedAdLoader loader) {
          Toast.makeText(AdTaskActivity.this, R.string.w4, Toast.LENGTH_SHORT).show();
          hideLoadingDialog();
          finish();
        }
      });
      adLoader.load(source);
    } else if (AdWrapper.isSupported(source)) {
      AdWrapper adWrapper = new AdWrapper(this, source);
      adWrapper.setListener(new AdWrapper.Listener() {
        // The reward is claimed as soon as the ad opens, not when it closes; onAdClosed does
        // nothing.
        @Override public void onAdOpened(@NonNull AdWrapper adWrapper) {
          claimReward(areaId);
        }

        @Override public void onAdClosed(@NonNull AdWrapper adWrapper) {

        }

        @Override public void onAdLoaded(@NonNull AdWrapper adWrapper) {
          // The dialog is hidden only once the ad is ready, and then the ad is bound to this
          // activity for display.
          hideLoadingDialog();
          adWrapper.bindActivity(AdTaskActivity.this);
        }

        @Override public void onAdFailed(@NonNull AdWrapper adWrapper) {
          Toast.makeText(AdTaskActivity.this, R.string.w4, Toast.LENGTH_SHORT).show();
          hideLoadingDialog();
          finish();
        }
      });
      adWrapper.load();
    }
  }
}
