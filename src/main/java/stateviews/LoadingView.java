package stateviews;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/** The loading state of a MultiStateView: a spinner in the middle, with an optional message under it. */
public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingView(@NonNull Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        column.addView(progressBar);
        messageView = new TextView(context);
        messageView.setVisibility(GONE);
        column.addView(messageView);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the text under the spinner. */
    public void setMessage(@StringRes int resId) {
        messageView.setText(resId);
        messageView.setVisibility(VISIBLE);
    }

    /** Shows the spinner again (it spins whenever it is shown). */
    public void startLoading() {
        progressBar.setVisibility(VISIBLE);
    }
}
