/*
 * Binds the R.layout.P hierarchy, a ConstraintLayout with two buttons, a RecyclerView and three
 * TextViews, to typed public fields. inflate inflates without attaching, adds the root to parent
 * when asked, and passes it to bind. bind looks up the six ids in declaration order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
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

public final class ListBinding implements ViewBinding {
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

    @NonNull
    public final TextView textThree;

    private ListBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull RecyclerView listView,
            @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.listView = listView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root rather than parent, and bind
        // needs that root. The explicit addView then attaches it, so attachToParent true with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.P, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.s;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;

            id = R.id.y;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;

            // R.id.Q0 and R.id.a2 are also used by other bindings in this package. Each lookup is
            // scoped to this rootView, so sharing ids across layouts does not mix their views.
            id = R.id.Q0;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) break missingId;

            id = R.id.M1;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) break missingId;

            id = R.id.a2;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) break missingId;

            id = R.id.k2;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) break missingId;

            // Reached only when all six lookups returned non-null. A root of another ViewGroup
            // type throws ClassCastException here instead of the NullPointerException below.
            return new ListBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    listView, textOne, textTwo, textThree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
