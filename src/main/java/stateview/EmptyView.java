package stateview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.usercenter.R;

/** The empty state of a MultiStateView: a short note in the middle. */
public class EmptyView extends FrameLayout {
    private final TextView text;

    public EmptyView(@NonNull Context context) {
        super(context);
        text = new TextView(context);
        text.setText(R.string.state_empty);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /** Shows the image above the note. */
    public void setEmptyImage(int resId) {
        text.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
