package com.solnevel.android.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

/**
 * Keeps the RadioButtons referenced by this helper mutually exclusive and reports each change of
 * the selected id to one listener.
 */
public final class ConstraintRadioGroup extends androidx.constraintlayout.widget.ConstraintHelper {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(@NonNull ConstraintRadioGroup group, int checkedId);
    }

    @NonNull private final ArrayList<RadioButton> radioButtons = new ArrayList<>();
    @Nullable private OnCheckedChangeListener checkedChangeListener;
    private boolean suppressCallbacks = false;
    private int checkedId = -1;      // last known selected id (to avoid duplicate callbacks)
    private int pendingCheckedId = -1; // id to apply once children are ready

    // Holds a single, reusable listener for all radio buttons
    @NonNull private final CompoundButton.OnCheckedChangeListener buttonCheckListener =
            (button, isChecked) -> handleButtonChecked(button, isChecked);

    public ConstraintRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Internal method to notify listeners only when checked ID changes. */
    private void notifyCheckedChanged(int newCheckedId) {
        // Repeated reports of the same id are dropped.
        if (checkedId != newCheckedId) {
            checkedId = newCheckedId;
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, newCheckedId);
            }
        }
    }

    /**
     * Handles the logic when a button state changes.
     * It deselects the previously checked button and notifies the listener.
     */
    private void handleButtonChecked(@NonNull CompoundButton button, boolean isChecked) {
        // setChecked calls made by this class re-enter here through the shared listener. The flag
        // turns them into no-ops.
        if (suppressCallbacks) return; // Avoid redundant callbacks when we programmatically modify states.

        // The previously selected button is unchecked before the new id is reported.
        if (checkedId != -1) {
            // Deselect the previously checked RadioButton to ensure exclusivity
            suppressCallbacks = true;
            for (RadioButton rb : radioButtons) {
                if (rb.getId() == checkedId) {
                    rb.setChecked(false);
                    break;
                }
            }
            // Cleared after the loop so later taps are handled again.
            suppressCallbacks = false;
        }

        notifyCheckedChanged(button.getId());
    }

    /**
     * Programmatically checks a RadioButton based on its ID.
     * This method is safe to call even if child views haven't been initialized yet.
     */
    public void checkById(int resId) {
        // Delay check if radioButtons list is not ready yet
        boolean needsDeferredCheck = radioButtons.isEmpty();
        // With no buttons collected yet, the id is kept for x to replay. A call made once buttons
        // exist clears any pending id.
        pendingCheckedId = needsDeferredCheck ? resId : -1;

        boolean found = false;
        suppressCallbacks = true;
        for (RadioButton rb : radioButtons) {
            if (rb.getId() == resId) {
                rb.setChecked(true);
                found = true;
            } else {
                rb.setChecked(false);
            }
        }
        suppressCallbacks = false;

        // Notify unless the check was deferred; -1 if no button matched
        if (!needsDeferredCheck) {
            // -1 reports a cleared selection when no button matches.
            int toNotify = found ? resId : -1;
            notifyCheckedChanged(toNotify);
        }
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        this.mUseViewMeasure = false;
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;

        super.updatePostLayout(container);
    }


    @Override
    public void updatePreLayout(ConstraintLayout container) {
        super.updatePreLayout(container);

        // Collect all RadioButton children managed by this group
        radioButtons.clear();
        for (int i = 0; i < mCount; i++) {
            View view = container.getViewById(mIds[i]);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                radioButtons.add(button);
                // Assign the reusable listener to each button
                button.setOnCheckedChangeListener(buttonCheckListener);
            }
        }

        // If checkById was called before views were ready, apply it now
        if (pendingCheckedId != -1) {
            // Replays the deferred id. If buttons were collected, this clears the pending id and
            // notifies. If none were, it stays deferred.
            checkById(pendingCheckedId);
        }
    }
}
