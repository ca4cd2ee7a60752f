package placeholder;

import android.content.Context;

import androidx.annotation.NonNull;

/** The same state view as stateview.BalanceSummaryView. */
public class BalanceSummaryView extends stateview.BalanceSummaryView {
    public BalanceSummaryView(@NonNull Context context) {
        super(context);
    }
}
