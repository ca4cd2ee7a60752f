/*
 * A plus/minus stepper for an integer kept between a minimum and a maximum. The style attribute
 * picks one of two layouts and corner radii, after which the constructor builds two button
 * backgrounds and wires the buttons. Every change of value, bounds or enabled state goes through
 * updateViews, which shows the number and enables each button only while the picker is enabled and
 * that button's bound is not reached. The listener receives old and new value whenever a click,
 * setValue or a bound change actually moves the value.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.currency.DensityUtils;

/**
 * 数字选择器
 *
 * 1. 可设置最大值，最小值
 */
public class NumberPicker extends ConstraintLayout {
    public interface OnValueChangeListener {
        void onValueChange(int oldValue, int newValue);
    }

    /**
     * The defaults give a range of 1 to Integer.MAX_VALUE, starting at 1.
     */
    private int value = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int minValue = 1;
    /**
     * 1 selects the first layout and radius; any other value read from XML selects the second.
     */
    private int style = 1;

    private TextView valueText;
    private ImageView plusButton;
    private ImageView minusButton;
    private GradientDrawable enabledBackground;
    private GradientDrawable disabledBackground;
    private OnValueChangeListener valueChangeListener;


    public NumberPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Needs style already read, so init calls it after parsing attributes. Enabled buttons get a
     * transparent fill with a 1 dp outline; disabled ones get a solid fill with no outline.
     */
    private void initDrawables() {
        int dimenId = style == 1 ? R.dimen.g : R.dimen.h;
        float radius = getResources().getDimensionPixelSize(dimenId);
        enabledBackground = new GradientDrawable();
        enabledBackground.setShape(GradientDrawable.RECTANGLE);
        enabledBackground.setColor(Color.TRANSPARENT);
        enabledBackground.setStroke(DensityUtils.dpToPx(getContext(), 1), ContextCompat.getColor(getContext(), R.color.n));
        enabledBackground.setCornerRadius(radius);

        disabledBackground = new GradientDrawable();
        disabledBackground.setShape(GradientDrawable.RECTANGLE);
        disabledBackground.setColor(ContextCompat.getColor(getContext(), R.color.m));
        disabledBackground.setCornerRadius(radius);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.W1);
            style = typedArray.getInt(R.styleable.X1, 1);
            typedArray.recycle();
        }
        // Inflation must come before the findViewById calls, and updateViews must come last
        // because it uses the views and both backgrounds.
        LayoutInflater.from(context).inflate(style == 1 ? R.layout.t : R.layout.u, this, true);
        minusButton = findViewById(R.id.g);
        valueText = findViewById(R.id.e0);
        plusButton = findViewById(R.id.k);
        initDrawables();
        plusButton.setOnClickListener(view1 -> increment(view1));
        minusButton.setOnClickListener(view1 -> decrement(view1));
        updateViews();
    }

    /**
     * There is no bounds check here: the plus button is disabled once value reaches maxValue, and
     * a disabled view does not perform clicks.
     */
    private void increment(View view) {
        int oldValue = value;
        value++;
        updateViews();
        if (valueChangeListener != null) {
            valueChangeListener.onValueChange(oldValue, value);
        }
    }

    private void decrement(View view) {
        int oldValue = value;
        value--;
        updateViews();
        if (valueChangeListener != null) {
            valueChangeListener.onValueChange(oldValue, value);
        }
    }

    private void updateButton(ImageView button, boolean enabled) {
        // Both the picker and the bound must allow the step. For example, value 5 with max 5
        // disables plus even while the picker is enabled.
        button.setEnabled(isEnabled() && enabled);
        button.setBackground(isEnabled() && enabled ? enabledBackground : disabledBackground);
        int tintColor = ContextCompat.getColor(getContext(), isEnabled() && enabled ? R.color.g : R.color.h);
        // The button's current drawable is tinted again on every update, so its colour follows the
        // enabled state.
        button.setImageDrawable(tintDrawable(button.getDrawable(), tintColor));
        // The text colour depends only on the picker's enabled state, so both updateButton calls
        // set the same colour.
        valueText.setTextColor(ContextCompat.getColor(getContext(), this.isEnabled() ? R.color.g : R.color.i));
    }

    @Nullable
    private static Drawable tintDrawable(@Nullable Drawable drawable, int tint) {
        if (drawable != null) {
            // mutate keeps the tint from reaching other drawables that share this drawable's
            // state.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, tint);
            return drawable;
        }
        return null;
    }

    private void updateViews() {
        valueText.setText(String.valueOf(value));
        updateButton(minusButton, value > minValue);
        updateButton(plusButton, value < maxValue);
    }

    /**
     * Assumes minValue <= maxValue, which the setters preserve by rejecting bounds that would
     * cross.
     */
    private void clampValue() {
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateViews();
    }

    public void setMaxValue(int value) {
        // Ignored when the bound is unchanged or below minValue. With range 1..10 and value 8,
        // setMaxValue(5) clamps value to 5 and reports (8, 5), while setMaxValue(0) does nothing.
        if (maxValue != value && value >= minValue) {
            maxValue = value;
            int oldValue = this.value;
            clampValue();
            updateViews();
            if (valueChangeListener != null && oldValue != this.value) {
                valueChangeListener.onValueChange(oldValue, this.value);
            }
        }
    }

    // 设置值的时候会检查当前值是否在该区间中，如果超出区间，则更新当前值
    public void setMinValue(int value) {
        // Ignored when the bound is unchanged or above maxValue. Raising the minimum past the
        // current value pulls the value up and reports the change.
        if (minValue != value && value <= maxValue) {
            minValue = value;
            int oldValue = this.value;
            clampValue();
            updateViews();
            if (valueChangeListener != null && oldValue != this.value) {
                valueChangeListener.onValueChange(oldValue, this.value);
            }
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        valueChangeListener = onValueChangeListener;
    }

    public void setValue(int value) {
        int oldValue = this.value;
        // Out-of-range input is clamped. With max 10 and value 10, setValue(15) clamps back to 10,
        // so the second check suppresses the callback.
        if (oldValue != value) {
            this.value = value;
            clampValue();
            updateViews();
            if (valueChangeListener != null && oldValue != this.value) {
                valueChangeListener.onValueChange(oldValue, this.value);
            }
        }
    }
}
