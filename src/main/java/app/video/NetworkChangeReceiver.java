package app.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnevel.android.media.video.VideoPlayer;

/**
 * Tells the player whether the connection moved to mobile data, so that it asks before playing on
 * (the flag is read when playback resumes).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final VideoPlayer player;

    public NetworkChangeReceiver(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        player.setIsNetChangedToMobile(info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
