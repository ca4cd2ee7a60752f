package com.solnevel.android.uikit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry for a numeric verification code; the listener gets the code once all digits are in.
 * State 0 is the idle look, any other state the active one (drawn through the selected state).
 */
public class AuthCodeInputView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void onInputComplete(String content);
    }

    private InputCompleteListener inputCompleteListener;

    public AuthCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    /** Replaces the digits; a full code reaches the listener. */
    public void setInputNumber(String number) {
        setText(number);
        setSelection(length());
    }

    public void setState(int state) {
        setSelected(state != 0);
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
