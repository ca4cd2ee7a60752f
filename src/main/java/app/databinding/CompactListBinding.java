/*
 * Gives typed access to the R.layout.Q hierarchy: a ConstraintLayout root holding two buttons, a
 * RecyclerView and two TextViews. inflate creates the views and passes the root to bind. bind
 * looks up each child id in a fixed order and either builds the binding or throws on the first id
 * that finds nothing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;

public final class CompactListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    private CompactListBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull RecyclerView listView,
            @NonNull TextView textOne, @NonNull TextView textTwo) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.listView = listView;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompactListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while the call still
        // returns the new root, which is what bind expects. The root is attached on the next lines
        // only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.Q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompactListBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after any break it still holds the id just
        // tried, which the throw turns into a resource name. The String below can reuse the
        // label's name because Java keeps labels and variables in separate namespaces.
        int id;
        missingId: {
            id = R.id.k;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;

            id = R.id.C;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;

            id = R.id.Q0;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) break missingId;

            id = R.id.V1;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) break missingId;

            id = R.id.a2;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) break missingId;

            return new CompactListBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    listView, textOne, textTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
