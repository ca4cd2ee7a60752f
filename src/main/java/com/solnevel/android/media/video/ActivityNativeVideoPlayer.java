/*
 * Hosts a VideoPlayer view as the whole screen, reading the video URL, optional thumbnail URL and
 * autoplay flag from intent extras. Lifecycle callbacks pause, resume and stop the player, and
 * orientation changes are forwarded to it.
 */
package com.solnevel.android.media.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseActivity;

public class ActivityNativeVideoPlayer extends BaseActivity {

  private VideoPlayer player;

  private String videoUrl;

  private String thumbUrl;

  private boolean autoPlay;

  @Override
  public void onBackPressed() {
    // In landscape the first back press only returns to portrait. A press in portrait leaves,
    // after clearing the inherited handler's queued work and the player's tasks.
    if (player.isPortrait()) {
      handler.removeCallbacksAndMessages(null);

      player.removeTasks();
      super.onBackPressed();
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    player.onOrientationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    player = new VideoPlayer(this);
    setContentView(player);

    Intent intent = getIntent();
    if (intent != null) {
      if (intent.hasExtra("EXTRA_VIDEO_URL")) {
        videoUrl = intent.getStringExtra("EXTRA_VIDEO_URL");
      }
      if (intent.hasExtra("EXTRA_THUMB_URL")) {
        thumbUrl = intent.getStringExtra("EXTRA_THUMB_URL");
      }
      if (intent.hasExtra("EXTRA_IS_AUTO_PLAY")) {
        autoPlay = intent.getBooleanExtra("EXTRA_IS_AUTO_PLAY", false);
      }
    }

    // Without a URL there is nothing to play, so the activity closes before configuring the
    // player.
    if (TextUtils.isEmpty(videoUrl)) {
      finish();
      return;
    }

    player.setAutoPlay(autoPlay);
    player.setFillScreen();
    player.setVideoUrl(videoUrl);
    if (!TextUtils.isEmpty(thumbUrl)) {
      player.setThumbImageUrl(thumbUrl);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    player.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    player.resume();
  }

  @Override
  public void onStop() {
    super.onStop();
    player.stop();
  }
}
