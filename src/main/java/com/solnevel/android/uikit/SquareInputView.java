/*
 * A frame holding one centred numeric EditText that fills its width. Callers read the digits
 * through getText and clear them with reset. Nothing here checks whether all six digits are
 * entered.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/** Entry for a numeric verification code; the text is read as a plain string. */
public class SquareInputView extends FrameLayout {
    private static final int CODE_LENGTH = 6;

    private final AppCompatEditText editText;

    public SquareInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so pasted longer text is cut to its
        // first six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        // The result may be shorter than six digits, or empty.
        return String.valueOf(editText.getText());
    }

    /** Clears the entered digits. */
    public void reset() {
        editText.setText("");
    }
}
