/*
 * Runs an eight-slot grid lucky draw in which a highlight moves around the prize frames instead of
 * anything rotating. A draw starts in onDrawStart with a three-second accelerating pass. If no
 * result has arrived by the end of that pass, the highlight spins at a constant speed until
 * onDrawResult picks a slot and calls requestStop. A three-second decelerating pass then lands on
 * that slot and shows a dialog. All three phases feed one angle into highlightSlot, where each 45
 * degrees maps to one frame, and they share the stopRequested, targetIndex, prizeResult and
 * currentAngle fields.
 */
package app.luckydraw;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.usercenter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.currency.DialogHelper;

import imageloader.ImageLoader;

public class GridLuckyDrawFragment extends LuckyDrawFragment {

    private ImageView startButton;

    /**
     * The image and frame arrays share an index with the prize list, so prize i is drawn in
     * prizeImages[i] inside prizeFrames[i].
     */
    private ImageView[] prizeImages;
    private FrameLayout[] prizeFrames;
    /**
     * The one frame currently marked selected, which highlightSlot clears before it selects the
     * next.
     */
    private FrameLayout selectedFrame;

    /**
     * Tracks which animator requestStop may need to cancel; it is set when accelerate or spin
     * starts and cleared by requestStop.
     */
    private ValueAnimator currentAnimator;
    private ValueAnimator accelerateAnimator;
    private ValueAnimator spinAnimator;
    private ValueAnimator decelerateAnimator;
    private PrizeResult prizeResult;
    private Random random;

    /**
     * The normalized angle where the last decelerate stopped, so the next draw starts from the
     * slot left highlighted; it starts at 0.
     */
    private float currentAngle;

    private boolean stopRequested;
    /**
     * A value of -1 means no slot was matched; the decelerate then lands on slot 0 and the
     * no-prize dialog is shown.
     */
    private int targetIndex = -1;

    private void onStartClick(View view) {
        draw2();
    }

    /**
     * The three update listeners only differ by phase; each turns the animated angle into a
     * highlighted frame.
     */
    private void onAccelerateUpdate(ValueAnimator animation) {
        float angle = (float)animation.getAnimatedValue();
        highlightSlot(angle);
    }

    private void onSpinUpdate(ValueAnimator animation) {
        float angle = (float)animation.getAnimatedValue();
        highlightSlot(angle);
    }

    private void onDecelerateUpdate(ValueAnimator animation) {
        float angle = (float)animation.getAnimatedValue();
        highlightSlot(angle);
    }

    /**
     * Use the provided parameters to construct a {@link GridLuckyDrawFragment}
     *
     * @return The {@link GridLuckyDrawFragment} instance
     */
    public static GridLuckyDrawFragment newInstance(int start, boolean autoStart) {
        GridLuckyDrawFragment fragment = new GridLuckyDrawFragment();
        fragment.putArguments(start, autoStart);
        return fragment;
    }

    /**
     * Normalize the provided angle to [0, 360] degree
     *
     * @param angle The angle to normalize
     * @return The normalized angle.
     */
    private float normalizeAngle(float angle) {
        // Example: 765 gives multiples 2 and 765 - 720 = 45; -30 gives 30, then 360 - 30 = 330.
        int multiples = (int) (Math.abs(angle) / 360.0f);
        float normalizedAngle = Math.abs(angle) - multiples * 360.0f;
        return (angle < 0.0f) ? 360.0f - normalizedAngle : normalizedAngle;
    }

    /**
     * Update the display to highlight the sector where the indicator is displayed.
     *
     * @param angle The current rotation angle.
     */
    private void highlightSlot(float angle) {
        // Example: angle 100 normalizes to 100, and 100 / 45 = 2.2 truncates to frame 2.
        int position = (int) (normalizeAngle(angle) / 45.0f);
        selectedFrame.setSelected(false);
        selectedFrame = prizeFrames[position];
        selectedFrame.setSelected(true);
    }

    private void startSpin(float startAngle) {
        // Each animator is built once and reused; only its start and end values are reset on each
        // call.
        if (spinAnimator == null) {
            spinAnimator = new ValueAnimator();
            // A null interpolator gives linear motion, so the highlight keeps a steady speed
            // between the accelerate and decelerate phases.
            spinAnimator.setInterpolator(null);
            spinAnimator.addUpdateListener(animation -> onSpinUpdate(animation));
            spinAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // With infinite repeats this only runs after cancel(), and the animated value
                    // is the angle at which the spin was stopped.
                    float normalizedAngle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());
                    startDecelerate(targetIndex, normalizedAngle);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            spinAnimator.setDuration(1000);
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        // The 1440-degree span is four full turns per 1000 ms. Each repeat jumps back to
        // startAngle, which is the same slot as startAngle + 1440, so the highlight shows no
        // visible jump.
        spinAnimator.setFloatValues(startAngle, startAngle + 1440.0f);
        spinAnimator.start();

        currentAnimator = spinAnimator;
    }

    private void requestStop(int position) {
        // Both fields must be set before cancel(), because cancel() runs the spin end listener at
        // once and that listener reads targetIndex.
        stopRequested = true;
        targetIndex = position;

        // Only a running spin is cancelled. If the accelerate pass is still running, its end
        // listener sees stopRequested and goes straight to the decelerate pass.
        if (currentAnimator != null && currentAnimator == spinAnimator) {
            currentAnimator.cancel();
        }

        // Cleared so that a later call does not cancel the spin a second time.
        currentAnimator = null;
    }

    private void startDecelerate(int position, float startAngle) {
        if (decelerateAnimator == null) {
            decelerateAnimator = new ValueAnimator();
            decelerateAnimator.setInterpolator(new DecelerateInterpolator());
            decelerateAnimator.addUpdateListener(animation -> onDecelerateUpdate(animation));
            decelerateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Re-enabled only after the landing, so no new draw can start while any phase
                    // is running.
                    startButton.setEnabled(true);
                    drawButton.setEnabled(true);

                    if (targetIndex >= 0) {
                        showPrizeDialog(prizeResult);
                    } else {
                        DialogHelper.showNoPrize(getContext());
                    }

                    // Stored normalized so the next accelerate pass begins at the frame left
                    // highlighted.
                    currentAngle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            decelerateAnimator.setDuration(3000);
        }

        // Six extra turns are added so the slowdown covers ground. Example: position 3 gives 135 +
        // 2160 = 2295, which normalizes to 135 and lands on frame 3; position -1 gives 2160 and
        // lands on frame 0.
        decelerateAnimator.setFloatValues(startAngle, (position < 0 ? 0 : position) * 45.0f + 360.0f * 6);
        decelerateAnimator.start();
    }

    @Override
    protected void onDrawStart() {
        startButton.setEnabled(false);
        drawButton.setEnabled(false);
        // Reset before the accelerate pass starts, so a stop left over from the previous draw
        // cannot skip the spin.
        stopRequested = false;
        targetIndex = -1;
        if (accelerateAnimator == null) {
            accelerateAnimator = new ValueAnimator();
            accelerateAnimator.setInterpolator(new AccelerateInterpolator());
            accelerateAnimator.addUpdateListener(animation -> onAccelerateUpdate(animation));
            accelerateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    float normalizedAngle = normalizeAngle((float)((ValueAnimator)animation).getAnimatedValue());
                    // The result arrived while this pass was still running, so the constant spin
                    // is skipped.
                    if (stopRequested) {
                        startDecelerate(targetIndex, normalizedAngle);
                    } else {
                        startSpin(normalizedAngle);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            accelerateAnimator.setDuration(3000);
        }

        // Six turns over 3000 ms starting from where the last draw stopped, sped up by the
        // AccelerateInterpolator.
        accelerateAnimator.setFloatValues(currentAngle, currentAngle + 360.0f * 6);
        accelerateAnimator.start();

        currentAnimator = accelerateAnimator;
    }

    @Override
    public void onDestroyView() {
        // The animators are released and then nulled, so the next view rebuilds them lazily along
        // with their listeners.
        releaseAnimator(accelerateAnimator);
        releaseAnimator(spinAnimator);
        releaseAnimator(decelerateAnimator);
        accelerateAnimator = null;
        spinAnimator = null;
        decelerateAnimator = null;
        currentAnimator = null;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lucky_draw_grid;
    }

    @Override
    protected void loadContent() {
        random = new Random();
        startButton = (ImageView) getView().findViewById(R.id.start);
        prizeImages = new ImageView[8];
        prizeImages[0] = (ImageView) getView().findViewById(R.id.prize_0);
        prizeImages[1] = (ImageView) getView().findViewById(R.id.prize_1);
        prizeImages[2] = (ImageView) getView().findViewById(R.id.prize_2);
        prizeImages[3] = (ImageView) getView().findViewById(R.id.prize_3);
        prizeImages[4] = (ImageView) getView().findViewById(R.id.prize_4);
        prizeImages[5] = (ImageView) getView().findViewById(R.id.prize_5);
        prizeImages[6] = (ImageView) getView().findViewById(R.id.prize_6);
        prizeImages[7] = (ImageView) getView().findViewById(R.id.prize_7);

        prizeFrames = new FrameLayout[8];
        prizeFrames[0] = (FrameLayout) getView().findViewById(R.id.frame_0);
        prizeFrames[1] = (FrameLayout) getView().findViewById(R.id.frame_1);
        prizeFrames[2] = (FrameLayout) getView().findViewById(R.id.frame_2);
        prizeFrames[3] = (FrameLayout) getView().findViewById(R.id.frame_3);
        prizeFrames[4] = (FrameLayout) getView().findViewById(R.id.frame_4);
        prizeFrames[5] = (FrameLayout) getView().findViewById(R.id.frame_5);
        prizeFrames[6] = (FrameLayout) getView().findViewById(R.id.frame_6);
        prizeFrames[7] = (FrameLayout) getView().findViewById(R.id.frame_7);

        // A frame must start selected because highlightSlot deselects selectedFrame before it
        // reads an index.
        selectedFrame = prizeFrames[0];
        selectedFrame.setSelected(true);

        if (activityData.getPrizes() != null) {
            // Only the first eight prizes get an image, and a prize with no image leaves its slot
            // unchanged.
            for (int i = 0; i < Math.min(prizeImages.length, activityData.getPrizes().size()); i++) {
                Photo image = activityData.getPrizes().get(i).getImage();
                if (image != null) {
                    ImageLoader.with(this).url(image.getUrl()).into(prizeImages[i]);
                }
            }
        }

        startButton.setOnClickListener(view -> onStartClick(view));
    }

    @Override
    protected void onDrawResult(@Nullable LuckyDrawResult result) {
        super.onDrawResult(result);

        // Collects the indices of prizes whose getPosition() is 0; these are the slots that can be
        // landed on when there is no winning prize.
        List<Integer> giftList = new ArrayList<>();
        for (int i = 0; activityData.getPrizes() != null && i < activityData.getPrizes().size(); i++) {
            if (activityData.getPrizes().get(i).getPosition() == 0) {
                giftList.add(i);
            }
        }

        int position;
        // The prize id is compared against each prize's getPosition(), not against an id field,
        // and the first match wins; with no match the position stays -1.
        if (result != null && result.getPrizeResult().getPrizeId() != 0) {
            position = -1;
            for (int i = 0; activityData.getPrizes() != null && i < activityData.getPrizes().size(); i++) {
                if (activityData.getPrizes().get(i).getPosition() == result.getPrizeResult().getPrizeId()) {
                    position = i;
                    break;
                }
            }
        } else {
            if (giftList.size() > 0) {
                // Example: a giftList of [2, 5] makes nextInt(2) pick slot 2 or slot 5. Because
                // this position is non-negative, the landing shows the prize dialog with whatever
                // prizeResult holds.
                position = giftList.get(random.nextInt(giftList.size()));
            } else {
                position = -1;
            }
        }

        if (result != null) {
            prizeResult = result.getPrizeResult();
        } else {
            prizeResult = null;
        }

        // Called last, so that prizeResult is already set before a cancelled spin can go straight
        // into the decelerate pass.
        requestStop(position);
    }
}
