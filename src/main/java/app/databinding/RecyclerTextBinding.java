/*
 * Binds the R.layout.R hierarchy, a ConstraintLayout holding one RecyclerView and one TextView, to
 * typed fields. inflate inflates detached, attaches to parent only when asked and calls bind. bind
 * resolves both ids and throws a NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;

public final class RecyclerTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    private RecyclerTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is consulted only for layout params during inflation. The root joins it through
        // addView when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.R, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.Q0;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;

            id = R.id.a2;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;

            // The root cast runs last, after both lookups have succeeded.
            return new RecyclerTextBinding((ConstraintLayout) rootView, recyclerView, textView);
        }
        // Two ids can fail, R.id.Q0 first and then R.id.a2, so a layout missing both reports only
        // id/Q0.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
