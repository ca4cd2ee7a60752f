package placeholder;

import android.content.Context;

import androidx.annotation.NonNull;

/** The same state view as stateview.EmptyView. */
public class EmptyView extends stateview.EmptyView {
    public EmptyView(@NonNull Context context) {
        super(context);
    }
}
