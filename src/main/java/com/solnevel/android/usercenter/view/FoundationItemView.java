/*
 * Builds a row from a fixed inflated layout with key text, sub-key text, value text, left and
 * right icons and a divider. XML attributes are applied once during construction, and the public
 * setters change each part on its own afterwards. The child views are looked up once and held in
 * fields, so every setter relies on initView having run. By default the right icon and divider are
 * shown, and the left icon and sub-key are hidden.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.usercenter.R;

public class FoundationItemView extends FrameLayout {
    TextView keyView;
    TextView valueView;
    ImageView rightIconView;
    View dividerView;
    ImageView leftIconView;
    TextView subKeyView;

    public FoundationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates into this view, so the layout becomes a child of this FrameLayout. The lookups
        // below search that tree.
        View.inflate(context, R.layout.F0, this);
        keyView = findViewById(R.id.e9);
        subKeyView = findViewById(R.id.bc);
        valueView = findViewById(R.id.Qc);
        rightIconView = findViewById(R.id.V1);
        dividerView = findViewById(R.id.od);
        leftIconView = findViewById(R.id.F2);
        // With null attrs nothing is applied, and every child keeps what the inflated layout
        // defines.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.q2);
            String key = array.getString(R.styleable.r2);
            boolean showDivider = array.getBoolean(R.styleable.v2, true);
            // A color of 0 stands for "not set" here and for the sub-key color. Downstream code
            // checks for 0 and then leaves the color untouched.
            int tintColor = array.getColor(R.styleable.u2, 0);
            Drawable rightIconDrawable = array.getDrawable(R.styleable.t2);
            Drawable leftIconDrawable = array.getDrawable(R.styleable.s2);
            boolean showLeftIcon = array.getBoolean(R.styleable.w2, false);
            int subKeyColor = array.getColor(R.styleable.A2, 0);
            String subKeyText = array.getString(R.styleable.z2);
            boolean showSubKey = array.getBoolean(R.styleable.y2, false);
            boolean showRightIcon = array.getBoolean(R.styleable.x2, true);
            // If the right icon is enabled but no drawable is given, the icon view keeps the image
            // defined in the layout.
            if (showRightIcon) {
                if (rightIconDrawable != null) setRightIconTinted(rightIconDrawable, tintColor);
            } else {
                rightIconView.setVisibility(GONE);
            }
            if (key != null) setKey(key);
            if (!showDivider) dividerView.setVisibility(GONE);
            if (leftIconDrawable != null) leftIconView.setImageDrawable(leftIconDrawable);
            // Visibility comes only from the boolean, so a supplied left drawable stays hidden
            // unless that attribute is true.
            leftIconView.setVisibility(showLeftIcon ? VISIBLE : GONE);
            // Always runs, so the sub-key is hidden unless enabled, and its text is cleared when
            // no text attribute is given.
            applySubKey(showSubKey, subKeyText, subKeyColor);
            // Recycled only after every attribute has been read, since the array can't be used
            // afterwards.
            array.recycle();
        }
    }

    public void setRightIconTinted(@NonNull Drawable drawable, int tintColor) {
        // A tint of 0 means no tint, so fully transparent black can't be used as a tint. In that
        // case the drawable is set as given.
        if (tintColor != 0) {
            DrawableCompat.wrap(DrawableCompat.unwrap(drawable)).mutate();
            DrawableCompat.setTint(drawable, tintColor);
        }
        rightIconView.setImageDrawable(drawable);
    }

    public void applySubKey(boolean showSubKey, String subKeyText, int subKeyColor) {
        subKeyView.setVisibility(showSubKey ? VISIBLE : GONE);
        subKeyView.setText(subKeyText);
        // A color of 0 keeps the current text color, matching the attribute default.
        if (subKeyColor != 0) subKeyView.setTextColor(subKeyColor);
    }

    public String getValue() {
        String v = valueView.getText().toString();
        // Empty text is returned as null rather than "", so callers test one case only.
        return !TextUtils.isEmpty(v) ? v : null;
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }


    public void setKey(String key) {
        keyView.setText(key);
    }

    /**
     * Takes a string resource id, not a literal.
     */
    public void setKey(int keyRes) {
        keyView.setText(keyRes);
    }

    public void setLeftIcon(int leftIconResId) {
        leftIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), leftIconResId));
    }

    public void setLeftIcon(@Nullable Drawable drawable) {
        leftIconView.setImageDrawable(drawable);
    }

    public void setLeftIconVisible(boolean visible) {
        leftIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIcon(int rightIcon) {
        rightIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), rightIcon));
    }

    public void setRightIcon(@Nullable Drawable d) {
        rightIconView.setImageDrawable(d);
    }

    public void setRightIconVisible(boolean visible) {
        rightIconView.setVisibility(visible ? VISIBLE : GONE);
    }
    public void setSubKey(String subKeyText) {
        this.subKeyView.setText(subKeyText);
    }

    /**
     * Unlike applySubKey and setValueColor, this takes a color resource id and resolves it. A raw
     * ARGB value passed here would be looked up as a resource id.
     */
    public void setSubKeyColor(int subKeyColor) {
        subKeyView.setTextColor(ContextCompat.getColor(getContext(), subKeyColor));
    }


    public void setSubKeyVisible(boolean visible) {
        subKeyView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setValue(String value) {
        // A null value leaves the existing text. setSubKey, by contrast, passes null through.
        if (value != null)  valueView.setText(value);
    }

    public void setValueColor(int color) {
        valueView.setTextColor(color);
    }



}
