package helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.usercenter.R;

/**
 * The resend countdown of the code screens: while it runs the button is disabled and the hint
 * shows the seconds left; at the end the button is enabled again and the hint hidden.
 */
public class LoginButtonHelper {
    private static final long COUNTDOWN_MILLIS = 60_000L;

    private final Activity activity;
    private final TextView hintText;
    private final TextView button;
    private CountDownTimer timer;
    private boolean counting;

    public LoginButtonHelper(Activity activity, TextView hintText, TextView button) {
        this.activity = activity;
        this.hintText = hintText;
        this.button = button;
    }

    public boolean isCounting() {
        return counting;
    }

    public void startCounting() {
        startCountdown();
    }

    /** Stops the countdown: the button is enabled again and the hint hidden. */
    public void reset() {
        if (timer != null) {
            timer.cancel();
        }
        counting = false;
        button.setEnabled(true);
        hintText.setVisibility(View.GONE);
    }

    /** Restarts the countdown from the full time. */
    public void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        counting = true;
        button.setEnabled(false);
        hintText.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                hintText.setText(activity.getString(R.string.login_resend_countdown,
                        (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                counting = false;
                button.setEnabled(true);
                hintText.setVisibility(View.GONE);
            }
        }.start();
    }
}
