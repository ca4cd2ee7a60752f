package stateview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/** The loading state of a MultiStateView: a progress spinner in the middle. */
public class BalanceSummaryView extends FrameLayout {
    public BalanceSummaryView(@NonNull Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
