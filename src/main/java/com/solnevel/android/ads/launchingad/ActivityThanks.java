/*
 * Shows a centred thank-you text for two seconds each time the activity comes to the front, then
 * moves the whole task to the back and finishes. The timer is posted on resume and dropped on
 * pause, so leaving early cancels it and coming back restarts the full delay.
 */
package com.solnevel.android.ads.launchingad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnevel.android.ads.library.R;

/**
 * Opened when the exit (L6) ad opens, in place of sending the task to the back: it thanks the
 * user and then sends the task to the back itself.
 */
public class ActivityThanks extends AppCompatActivity {

    private static final long DISPLAY_MILLIS = 2000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityThanks.class);
        if (!(context instanceof Activity)) {
            // A context that is not an activity needs the new-task flag, while an activity starts
            // this screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.ads_thanks_message);
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(this::leave, DISPLAY_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void leave() {
        // Passing true moves the task back even when this is not its root activity. finish()
        // follows so this screen is not shown again when the task returns.
        moveTaskToBack(true);
        finish();
    }
}
