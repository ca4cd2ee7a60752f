/*
 * Wraps the R.layout.O hierarchy in typed fields: a Barrier, a Button, a Flow helper, five
 * TextViews and a plain View. contentLayout is the root ConstraintLayout itself rather than a
 * child. inflate creates the views detached, optionally attaches the root to parent, then calls
 * bind. bind resolves the ids in order and throws a NullPointerException naming the first one
 * missing, so getRoot and contentLayout end up returning the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;

public final class FlowInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Button button;

    /**
     * Same instance as rootView. bind casts the root instead of searching for it, because
     * findChildViewById only searches below the root and would never match it.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Flow flow;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final View divider;

    private FlowInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull Button button, @NonNull ConstraintLayout contentLayout, @NonNull Flow flow,
            @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
            @NonNull TextView textFour, @NonNull TextView textFive, @NonNull View divider) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.button = button;
        this.contentLayout = contentLayout;
        this.flow = flow;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlowInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so parent only supplies layout params during
        // inflation. When attachToParent is true the root is added explicitly, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.O, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlowInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.f;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.t;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // This cast sits between lookups. With a ViewGroup root that is not a
            // ConstraintLayout, this line throws ClassCastException once the barrier and button
            // are found, so the flow, TextView and divider ids are never checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.V;
            // The Flow helper is looked up like any other child, so a layout without it breaks
            // here with R.id.V as the reported id.
            Flow flow = ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }

            id = R.id.g1;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.n1;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.G1;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.W1;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.X1;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.m2;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // rootView is cast again for the private field; both casts produce the same reference
            // already held in contentLayout.
            return new FlowInfoBinding((ConstraintLayout) rootView, barrier, button, contentLayout,
                    flow, textOne, textTwo, textThree, textFour, textFive, divider);
        }
        // id holds whichever lookup ran last; for example, a missing R.id.X1 gives a message
        // ending in id/X1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
