/*
 * A compound text input that inflates a layout holding an edit text, an underline view and two
 * icon buttons, then takes its initial text, hint, colors, state and input type from XML
 * attributes. The state field drives the underline's color and thickness through a ConstraintSet,
 * and focus changes and typing move it between values. The inputType field picks the hint, the
 * Android input flags, the length limit and whether the visibility toggle shows; tapping the
 * toggle flips between the masked and visible password types. The end button clears the text. Each
 * text change is forwarded to an optional callback after the view has updated itself.
 */
package com.solnevel.android.usercenter.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.solnevel.android.usercenter.R;

import ui.fonts.FontProvider;
import app.util.AppUtils;

public class InputEditText extends ConstraintLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private Context context;
    private AppCompatEditText editText;
    private View line;
    private ImageView operationBtn;
    private ImageView operationBtnEnd;
    /**
     * Underline state: 0 draws a 1dp line, 1 and 2 draw a 2dp line in different colors; it changes
     * only through setState.
     */
    private int state;
    private int textColor;
    private String textHint;
    private String textInit;
    /**
     * Despite its name this is applied as the hint text color.
     */
    private int textSizeColor;
    /**
     * When false, setState returns at once, so the underline and the state field stay as they
     * were.
     */
    private boolean titleSwitch;
    private ConstraintLayout vw_cl_layout;
    private ConstraintLayout vw_cl_main;
    private int inputType = 0;
    private TextChangeCallback textChangeCallback;

    public interface TextChangeCallback {
        void onChanged(CharSequence s, int start, int before, int count);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * With null attrs every field keeps its Java default: titleSwitch stays false, so setState
     * never changes anything, and the color fields stay 0, which is not the -1 skip value, so 0 is
     * applied as text and hint color.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.e2);
            state = typedArray.getInt(R.styleable.k2, 0);
            inputType = typedArray.getInt(R.styleable.i2, 0);
            textInit = typedArray.getString(R.styleable.l2);
            textHint = typedArray.getString(R.styleable.g2);
            textColor = typedArray.getColor(R.styleable.f2, ContextCompat.getColor(context, R.color.m));
            textSizeColor = typedArray.getColor(R.styleable.h2, ContextCompat.getColor(context, R.color.n));
            // titleSwitch defaults to true when the attribute is absent, so underline styling is
            // on unless the XML turns it off.
            titleSwitch = typedArray.getBoolean(R.styleable.j2, true);
            typedArray.recycle();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // View.inflate with this as root attaches the layout and returns the root, so vw_cl_main
        // is this view itself and the lookups below search its subtree.
        ConstraintLayout constraintLayout = (ConstraintLayout) View.inflate(context, R.layout.j1, this);
        this.vw_cl_main = constraintLayout;
        this.vw_cl_layout = (ConstraintLayout) constraintLayout.findViewById(R.id.U5);
        // The context must be stored before readAttributes, which calls obtainStyledAttributes on
        // it.
        this.context = context;
        readAttributes(attrs);
        this.editText = (AppCompatEditText) this.vw_cl_main.findViewById(R.id.o4);
        this.line = this.vw_cl_main.findViewById(R.id.p4);
        this.operationBtn = (ImageView) this.vw_cl_main.findViewById(R.id.q4);
        this.operationBtnEnd = (ImageView) this.vw_cl_main.findViewById(R.id.n4);
        this.editText.setText(this.textInit);
        this.editText.setHint(this.textHint);
        if (this.textSizeColor != -1) {
            this.editText.setHintTextColor(this.textSizeColor);
        }
        // The text appearance is applied before setTextColor below, so a color from the attributes
        // is not overwritten by the style's color.
        this.editText.setTextAppearance(context, R.style.a);
        // This view listens to its own edit text, so focus and typing drive the underline state
        // and the clear button.
        this.editText.setOnFocusChangeListener(this);
        this.editText.addTextChangedListener(this);
        this.editText.setTypeface(FontProvider.getBodyFont(context));
        if (this.textColor != -1) {
            setTextColor(this.textColor);
        }
        if (this.textSizeColor != -1) {
            setHintColor(this.textSizeColor);
        }
        this.operationBtn.setOnClickListener(this);
        this.operationBtnEnd.setOnClickListener(this);
        // setState runs before setInputType, but inputType already holds the attribute value, so
        // an initial state 2 with type 2 empties the initial text.
        setState(this.state);
        setInputType(this.inputType);
    }

    private void setClearBtnVisible(boolean isVisible) {
        if (isVisible) {
            this.operationBtnEnd.setVisibility(View.VISIBLE);
        } else {
            this.operationBtnEnd.setVisibility(View.GONE);
        }
    }

    public void requestInputFocus() {
        this.editText.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Clears focus only on the inner edit text; the base clearFocus of this layout is not called.
     */
    @Override
    public void clearFocus() {
        this.editText.clearFocus();
    }

    public AppCompatEditText getEditText() {
        return this.editText;
    }

    public String getHint() {
        return this.editText.getHint().toString();
    }

    public int getInputType() {
        return this.inputType;
    }

    public int getState() {
        return this.state;
    }

    public String getText() {
        return this.editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // q4 is the visibility toggle; types other than 2 and 3 keep their type, but the cursor
        // still moves to the end.
        if (id == R.id.q4) {
            // Toggles between hidden and visible password
            if (this.inputType == 3) {
                setInputType(2);
            } else if (this.inputType == 2) {
                setInputType(3);
            }
            // Puts the cursor after the last character once the type has been switched.
            this.editText.setSelection(getText().length());
        } else if (id == R.id.n4) {
            // Clearing the text fires onTextChanged, which already hides the button because the
            // text is empty; the button is hidden and state set to 1 here as well.
            this.editText.setText("");
            setClearBtnVisible(false);
            setState(1);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus the clear button shows only when there is text, and state becomes 1 unless it
        // is 2, which is kept; on losing focus the button hides and state drops to 0, from 2 as
        // well.
        boolean z = true;
        if (hasFocus) {
            if (this.editText.getText().length() <= 0) {
                z = false;
            }
            setClearBtnVisible(z);
            if (this.state != 2) {
                setState(1);
                return;
            }
            return;
        }
        setClearBtnVisible(false);
        setState(0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text moves state 0 or 2 to 1; with titleSwitch off the field never becomes 1,
        // so this call repeats on every change and has no effect.
        if (this.state != 1 && !TextUtils.isEmpty(s)) {
            setState(1);
        }
        // hasFocus is true when the inner edit text holds focus, so the button shows only while
        // typing into a non-empty field.
        setClearBtnVisible(hasFocus() && s.length() > 0);
        // The callback runs after the view has updated its own state and button.
        TextChangeCallback textChangeCallback = this.textChangeCallback;
        if (textChangeCallback != null) {
            textChangeCallback.onChanged(s, start, before, count);
        }
    }

    public void setHint(String hintText) {
        this.editText.setHint(hintText);
    }

    public void setHintColor(int hintColor) {
        this.editText.setHintTextColor(hintColor);
    }

    /**
     * Maps 0 to 5 onto Android input flags: 0 is plain text (1) capped at 20 characters, 1 is
     * phone (3), 2 is masked password (129, text plus password variation), 3 is visible password
     * (145), 4 is email address (33), 5 is plain text with gravity 21 (right and vertically
     * centered). Any other value is stored and nothing is applied.
     */
    public void setInputType(int type) {
        this.inputType = type;
        int i = this.inputType;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            // Type 5 sets no filter, so any length filter set earlier stays in
                            // place.
                            if (i == 5) {
                                this.editText.setHint(this.context.getResources().getString(R.string.V5));
                                this.editText.setInputType(1);
                                this.editText.setGravity(21);
                                this.operationBtn.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        this.editText.setHint(this.context.getResources().getString(R.string.E));
                        this.editText.setInputType(33);
                        // A LengthFilter of Integer.MAX_VALUE replaces the 20-character filter
                        // that type 0 may have set, lifting the limit.
                        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                        this.operationBtn.setVisibility(View.GONE);
                        return;
                    }
                    this.editText.setHint(this.context.getResources().getString(R.string.J4));
                    this.editText.setInputType(145);
                    this.operationBtn.setVisibility(View.VISIBLE);
                    // Types 2 and 3 both show the toggle, with drawable E for masked text and F
                    // for visible text.
                    this.operationBtn.setBackgroundResource(R.drawable.F);
                    this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                    return;
                }
                this.editText.setHint(this.context.getResources().getString(R.string.J4));
                this.editText.setInputType(129);
                this.operationBtn.setVisibility(View.VISIBLE);
                this.operationBtn.setBackgroundResource(R.drawable.E);
                this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                return;
            }
            this.editText.setHint(this.context.getResources().getString(R.string.K));
            this.editText.setInputType(3);
            this.operationBtn.setVisibility(View.GONE);
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            return;
        }
        this.editText.setHint(this.context.getResources().getString(R.string.s6));
        this.editText.setInputType(1);
        this.operationBtn.setVisibility(View.GONE);
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    public void setOnTextChangeCallback(TextChangeCallback textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
    }

    public void setState(int state) {
        if (!this.titleSwitch) {
            return;
        }
        // The constraints of vw_cl_layout are cloned so that applying them back at the end changes
        // only the line's height.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.vw_cl_layout);
        if (state == 0) {
            this.state = 0;
            this.line.setBackgroundColor(ContextCompat.getColor(this.context, R.color.g));
            // dpToPx turns 1dp into pixels for the idle line; states 1 and 2 use 2dp.
            constraintSet.constrainHeight(this.line.getId(), AppUtils.dpToPx(this.context, 1.0f));
        } else if (state != 1) {
            if (state == 2) {
                if (this.inputType == 2) {
                    // Entering state 2 while the type is masked password empties the field; the
                    // resulting onTextChanged sees empty text and leaves the state alone.
                    this.editText.setText("");
                }
                this.state = 2;
                this.line.setBackgroundColor(ContextCompat.getColor(this.context, R.color.l));
                constraintSet.constrainHeight(this.line.getId(), AppUtils.dpToPx(this.context, 2.0f));
            }
        } else {
            this.state = 1;
            this.line.setBackgroundColor(ContextCompat.getColor(this.context, R.color.f));
            constraintSet.constrainHeight(this.line.getId(), AppUtils.dpToPx(this.context, 2.0f));
        }
        constraintSet.applyTo(this.vw_cl_layout);
    }

    public void setText(String text) {
        this.editText.setText(text);
    }

    public void setTextColor(int color) {
        this.editText.setTextColor(color);
    }
}
