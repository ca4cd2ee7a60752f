/*
 * Plays a YouTube video, given by id in the intent, and resumes it where it was last paused. The
 * position is tracked from player callbacks, saved in preferences under the video id on pause and
 * removed when the video ends. cueVideo reads it back as the start offset. Playing or buffering
 * keeps the screen on; pausing, ending or stopping the activity turns that off.
 */
package com.solnevel.android.media.video.youtube;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils;
import videocontrols.YouTubeControls;
import app.video.TimeUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.media.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ActivityYouTubePlayer extends BaseActivity {

  private String videoSourceId;
  private YouTubePlayerView youTubePlayerView;
  private YouTubePlayer youTubePlayer;

  /**
   * Holds milliseconds despite its name: a callback second of 12.345 is stored as 12345, and
   * cueVideo divides by 1000 to get 12.345 seconds back.
   */
  private int currentSeconds;

  @Override
  public void onBackPressed() {
    // Back first leaves full screen and only closes the activity when already windowed.
    if (youTubePlayerView.isFullScreen()) {
      youTubePlayerView.exitFullScreen();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a);

    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("EXTRA_VIDEO_SOURCE_ID")) {
      videoSourceId = intent.getStringExtra("EXTRA_VIDEO_SOURCE_ID");
    }
    if (TextUtils.isEmpty(videoSourceId)) {
      finish();
      return;
    }

    initPlayer();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // the view is not bound when onCreate finished early
    if (youTubePlayerView != null) {
      youTubePlayerView.release();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    AppUtils.setKeepScreenOn(this, false);
  }

  private void initPlayer() {
    youTubePlayerView = findViewById(R.id.z);
    // youTubePlayer is set only in onReady, so while it is null the view is initialized with a
    // listener and the video is cued once the player is ready.
    if (youTubePlayer == null) {
      youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
        @Override
        public void onReady(YouTubePlayer youTubePlayer) {
          YouTubeControls controls = new YouTubeControls(ActivityYouTubePlayer.this, youTubePlayer, youTubePlayerView);
          youTubePlayer.addListener(controls);
          youTubePlayerView.addFullScreenListener(controls);
          // Stored before cueVideo, which calls loadVideo on this field.
          ActivityYouTubePlayer.this.youTubePlayer = youTubePlayer;
          cueVideo(videoSourceId);
        }

        @Override
        public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
          currentSeconds = (int) (second * 1000);
        }

        @Override
        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
          if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING) {
            AppUtils.setKeepScreenOn(ActivityYouTubePlayer.this, true);
          } else if (state == PlayerConstants.PlayerState.PAUSED) {
            TimeUtils.putIntPref(ActivityYouTubePlayer.this, videoSourceId, currentSeconds);
            AppUtils.setKeepScreenOn(ActivityYouTubePlayer.this, false);
          } else if (state == PlayerConstants.PlayerState.ENDED) {
            // Resetting and deleting the saved position makes the next open start from the
            // beginning; other states leave the saved value alone.
            currentSeconds = 0;
            TimeUtils.removePref(ActivityYouTubePlayer.this, videoSourceId);
            AppUtils.setKeepScreenOn(ActivityYouTubePlayer.this, false);
          }
        }
      });
    } else {
      cueVideo(videoSourceId);
    }
  }

  private void cueVideo(String videoSourceId) {
    // Nothing loads while the view is hidden or the id is empty; with no saved position the
    // default 0 starts playback at the beginning.
    if (youTubePlayerView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(videoSourceId)) {
      // load last playing time and convert to seconds
      float seconds = TimeUtils.getIntPref(this, videoSourceId, 0) / 1000f;
      youTubePlayer.loadVideo(videoSourceId, seconds);
    }
  }
}
