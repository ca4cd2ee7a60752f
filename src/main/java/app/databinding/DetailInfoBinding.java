/*
 * Maps the R.layout.k hierarchy onto public final fields: a ConstraintLayout root holding a Group,
 * nine TextViews and a plain View. inflate creates the views detached and passes the root to bind.
 * bind resolves the eleven ids one by one, stops at the first that yields null and reports it
 * through a NullPointerException. The private constructor is called only from bind, so every
 * instance has all fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;

public final class DetailInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group group;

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
    public final TextView textSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textNine;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    /**
     * Parameter order must match the argument order in bind's constructor call. Nine of the
     * parameters are TextViews in a row, so swapping two of them still compiles and leaves fields
     * pointing at the wrong views.
     */
    private DetailInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
            @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
            @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
            @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
            @NonNull View divider) {
        this.rootView = rootView;
        this.group = group;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.k, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself. It returns null at once when rootView is not a ViewGroup, so a wrong root
            // fails on this first id, R.id.Y.
            id = R.id.Y;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) break missingId;

            id = R.id.d1;
            // The return type is inferred from the variable. A view with this id that is not a
            // TextView therefore raises ClassCastException at this assignment instead of taking
            // the null break.
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) break missingId;

            id = R.id.s1;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) break missingId;

            id = R.id.x1;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) break missingId;

            id = R.id.y1;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) break missingId;

            id = R.id.z1;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) break missingId;

            id = R.id.T1;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) break missingId;

            id = R.id.Y1;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) break missingId;

            id = R.id.a2;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) break missingId;

            id = R.id.e2;
            TextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) break missingId;

            id = R.id.r2;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;

            return new DetailInfoBinding((ConstraintLayout) rootView, group, textOne, textTwo, textThree,
                    textFour, textFive, textSix, textSeven, textEight, textNine, divider);
        }
        // After a break, id still holds the failing id. For example, if the lookup of R.id.s1
        // returns null, the message ends with the resource name for id/s1 and no binding is
        // created.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
