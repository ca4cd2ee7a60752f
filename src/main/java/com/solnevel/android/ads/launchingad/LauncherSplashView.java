package com.solnevel.android.ads.launchingad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen splash laid over the main screen on a cold start while the L1 ad loads: the app
 * icon centred on white. It takes all touches so the screen below cannot be used meanwhile.
 */
public class LauncherSplashView extends FrameLayout {

    public LauncherSplashView(Context context) {
        this(context, null);
    }

    public LauncherSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        ImageView logo = new ImageView(context);
        logo.setImageResource(context.getApplicationInfo().icon);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
