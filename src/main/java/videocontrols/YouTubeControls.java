/*
 * Installs the player library's default control bar on a player view when constructed. It reacts
 * to the player's full-screen events by changing the hosting activity's orientation and system bar
 * visibility. It does not register itself with the view, so the two callbacks run only once the
 * caller adds it as a full-screen listener.
 */
package videocontrols;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

/**
 * The player's on-screen controls (the library's default UI) and its full-screen switch: full
 * screen turns the activity to landscape and hides the system bars, leaving it turns them back.
 */
public class YouTubeControls extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener {
    private final Activity activity;

    public YouTubeControls(Activity activity, YouTubePlayer player, YouTubePlayerView playerView) {
        this.activity = activity;
        // The controller object is not kept; only its root view is set as the player view's custom
        // UI.
        DefaultPlayerUiController controller = new DefaultPlayerUiController(playerView, player);
        playerView.setCustomPlayerUi(controller.getRootView());
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        // Sensor landscape lets either landscape side follow the device's rotation. Immersive
        // sticky keeps the bars hidden, and a swipe shows them only briefly.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        // Leaving full screen always forces portrait rather than restoring the earlier
        // orientation. VISIBLE clears all three flags set on entry.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
