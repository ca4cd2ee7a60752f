package com.solnevel.android.uikit.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NonSelectionEditText extends AppCompatEditText {

	public NonSelectionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Keeps the cursor pinned to the end of the text.
	@Override protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// Also collapses any range selection to a caret, so text can only be appended.
		setSelection(length());
	}
}
