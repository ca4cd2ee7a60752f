/*
 * Runs a six-slot wheel lucky draw by rotating the wheel layout, with its prize images placed on a
 * circle. A draw begins in onDrawStart with a three-second accelerating rotation. If the result is
 * still pending when that ends, a constant-speed spin continues until onDrawResult chooses a slot
 * and calls requestStop. A three-second decelerating rotation then stops within that slot's 60
 * degrees and shows a dialog. All three phases set the same rotation property, and they share the
 * stopRequested, targetIndex, prizeResult and currentAngle fields; loadContent scales the wheel
 * margins and the image placement to the screen width.
 */
package app.luckydraw;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.uikit.aspectratio.AspectRatioFrameLayout;
import com.solnevel.android.usercenter.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.currency.DialogHelper;

import imageloader.ImageLoader;

public class WheelLuckyDrawFragment extends LuckyDrawFragment {

    private AspectRatioFrameLayout wheelFrame;
    private ConstraintLayout wheelLayout;
    private ImageView startButton;

    private ValueAnimator currentAnimator;
    private ValueAnimator accelerateAnimator;
    private ValueAnimator spinAnimator;
    private ValueAnimator decelerateAnimator;
    private PrizeResult prizeResult;
    /**
     * Indexed like the prize list, so prize i is drawn in prizeImages[i].
     */
    private ImageView[] prizeImages;
    private Random random;
    /**
     * The normalized rotation where the last draw stopped, so the next draw continues from the
     * visible position; it starts at 0.
     */
    private float currentAngle;
    private boolean stopRequested;
    /**
     * A value of -1 means no matching slot; the wheel then stops near slot 0 and the no-prize
     * dialog is shown.
     */
    private int targetIndex = -1;

    private void onStartClick(View view) {
        draw2();
    }

    /**
     * setRotation takes unbounded degrees, so angles beyond 360 show the same as their normalized
     * value.
     */
    private void onAccelerateUpdate(ValueAnimator animation) {
        float angle = (float)animation.getAnimatedValue();
        wheelLayout.setRotation(angle);
    }

    private void onSpinUpdate(ValueAnimator animation) {
        float angle = (float)animation.getAnimatedValue();
        wheelLayout.setRotation(angle);
    }

    private void onDecelerateUpdate(ValueAnimator animation) {
        float angle = (float)animation.getAnimatedValue();
        wheelLayout.setRotation(angle);
    }

    /**
     * Use the provided parameters to construct a {@link WheelLuckyDrawFragment}
     *
     * @return The {@link WheelLuckyDrawFragment} instance
     */
    public static WheelLuckyDrawFragment newInstance(int start, boolean autoStart) {
        WheelLuckyDrawFragment fragment = new WheelLuckyDrawFragment();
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
        // Example: 2270 gives multiples 6 and 2270 - 2160 = 110; -30 gives 330.
        int multiples = (int) (Math.abs(angle) / 360.0f);
        float normalizedAngle = Math.abs(angle) - multiples * 360.0f;
        return (angle < 0.0f) ? 360.0f - normalizedAngle : normalizedAngle;
    }

    private void startSpin(float startAngle) {
        // Built once and reused across draws; only the start and end values change on each call.
        if (spinAnimator == null) {
            spinAnimator = new ValueAnimator();
            // Null gives linear interpolation, so the wheel turns at a steady speed of 1440
            // degrees per 1000 ms.
            spinAnimator.setInterpolator(null);
            spinAnimator.addUpdateListener(animation -> onSpinUpdate(animation));
            spinAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reached only through cancel() from requestStop, because the repeat count is
                    // infinite.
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

        // 1440 is four whole turns, so each repeat restarting at startAngle shows the same wheel
        // position.
        spinAnimator.setFloatValues(startAngle, startAngle + 1440.0f);
        spinAnimator.start();

        currentAnimator = spinAnimator;
    }

    private void requestStop(int position) {
        // Both fields must be set before cancel(), because cancel() runs the spin end listener at
        // once and that listener reads targetIndex.
        stopRequested = true;
        targetIndex = position;

        // Only a running spin is cancelled. An accelerate pass still in progress finishes on its
        // own and its end listener reads stopRequested.
        if (currentAnimator != null && currentAnimator == spinAnimator) {
            currentAnimator.cancel();
        }

        // Cleared so that a repeated stop request cannot cancel the spin again.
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
                    // Both buttons come back only once the wheel has fully stopped.
                    startButton.setEnabled(true);
                    drawButton.setEnabled(true);

                    if (targetIndex >= 0) {
                        showPrizeDialog(prizeResult);
                    } else {
                        DialogHelper.showNoPrize(getContext());
                    }

                    // Normalizing keeps the stored angle small while leaving the wheel's visible
                    // orientation the same.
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

        // Each slot spans 60 degrees; the random offset varies the stop point inside the slot
        decelerateAnimator.setFloatValues(startAngle, (position < 0 ? 0 : position) * 60 + 360.0f * 6 + (random.nextInt(51) - 25));
        decelerateAnimator.start();
    }

    @Override
    protected void onDrawStart() {
        startButton.setEnabled(false);
        drawButton.setEnabled(false);
        // Clears state from the previous draw, so this pass waits for the new result.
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
                    // True when onDrawResult ran while this pass was still turning, so the wheel
                    // goes straight to the decelerate pass.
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

        // Six turns from the current angle in 3000 ms, sped up by the AccelerateInterpolator.
        accelerateAnimator.setFloatValues(currentAngle, currentAngle + 360.0f * 6);
        accelerateAnimator.start();

        currentAnimator = accelerateAnimator;
    }

    @Override
    public void onDestroyView() {
        // After release the animators are nulled, so they are rebuilt lazily for the next view.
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
        return R.layout.fragment_lucky_draw_wheel;
    }

    @Override
    protected void loadContent() {
        random = new Random();
        wheelFrame = (AspectRatioFrameLayout) getView().findViewById(R.id.wheel_frame);
        wheelLayout = (ConstraintLayout) getView().findViewById(R.id.layout_wheel);
        startButton = (ImageView) getView().findViewById(R.id.start);

        // Six images, matching the 60-degree slots used by startDecelerate.
        prizeImages = new ImageView[6];
        prizeImages[0] = (ImageView)getView().findViewById(R.id.prize_0);
        prizeImages[1] = (ImageView)getView().findViewById(R.id.prize_1);
        prizeImages[2] = (ImageView)getView().findViewById(R.id.prize_2);
        prizeImages[3] = (ImageView)getView().findViewById(R.id.prize_3);
        prizeImages[4] = (ImageView)getView().findViewById(R.id.prize_4);
        prizeImages[5] = (ImageView)getView().findViewById(R.id.prize_5);

        int width = AppUtils.getScreenSize(getContext()).x;
        // The cast requires the wheel frame's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) wheelFrame.getLayoutParams();
        // Example: on a 1080-pixel-wide screen the side margins become 51 and the top margin 178.
        frameParams.leftMargin = frameParams.rightMargin = (int)(width * 0.048f);
        frameParams.topMargin = (int)(width * 0.16533333f);
        wheelFrame.setLayoutParams(frameParams);

        for (ImageView image: prizeImages) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            // For width 1080 the circle radius is 316 and the image height 184, which places each
            // prize on a ring that scales with the screen.
            layoutParams.circleRadius = (int)(width * 0.29333332f);
            layoutParams.height = (int)(width * 0.17066666f);
            image.setLayoutParams(layoutParams);
        }

        if (activityData.getPrizes() != null) {
            // Prizes past the sixth are not shown, and a prize without an image keeps its slot's
            // default content.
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

        // Indices of prizes whose getPosition() is 0; one of these is used when the result has no
        // winning prize.
        List<Integer> giftList = new ArrayList<>();
        for (int i = 0; activityData.getPrizes() != null && i < activityData.getPrizes().size(); i++) {
            if (activityData.getPrizes().get(i).getPosition() == 0) {
                giftList.add(i);
            }
        }

        int position;
        // The winning prize id is matched against each prize's getPosition(); the first match is
        // used, and no match leaves -1.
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
                // The choice is random among the gift indices, for example index 1 or 4 from [1,
                // 4]. A non-negative pick leads to the prize dialog, which receives whatever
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

        // Runs after prizeResult is stored, because cancelling the spin starts the decelerate pass
        // straight away.
        requestStop(position);
    }
}
