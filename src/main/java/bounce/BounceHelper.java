package bounce;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.BounceInterpolator;

/**
 * Draws the host's background itself, lowered by diffY and moved by an offset that bounces back
 * to rest, so a header background wobbles when the phone is shaken while the children stay put.
 */
public class BounceHelper {
    private static final long BOUNCE_DURATION_MS = 600;

    private final View host;
    private Drawable background;
    private ValueAnimator animator;
    private float offsetX;
    private float offsetY;
    private float diffY;

    public BounceHelper(View host) {
        this.host = host;
    }

    /** Moves the background by (x, y) at once, then lets it bounce back to rest. */
    public void setOffset(float x, float y) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(BOUNCE_DURATION_MS);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(animation -> {
            float left = 1f - (float) animation.getAnimatedValue();
            offsetX = x * left;
            offsetY = y * left;
            host.invalidate();
        });
        animator.start();
    }

    public void setDiffY(float diffY) {
        this.diffY = diffY;
        host.invalidate();
    }

    public void draw(Canvas canvas) {
        if (background == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(offsetX, diffY + offsetY);
        background.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Takes the host's background over once it has one, so the host no longer draws it. */
    public void onLayout(boolean changed) {
        if (background == null && host.getBackground() != null) {
            background = host.getBackground();
            host.setBackground(null);
            background.setBounds(0, 0, host.getWidth(), host.getHeight());
        }
    }

    public void onSizeChanged(int w, int h) {
        if (background != null) {
            background.setBounds(0, 0, w, h);
        }
    }
}
