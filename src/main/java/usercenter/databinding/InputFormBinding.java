/*
 * Gives typed access to a small form layout made of a divider, a submit button, a text input and a
 * message text. inflate builds the view tree from its layout resource and passes the root to bind.
 * bind finds the four children by id in a fixed order and throws through missingId at the first
 * absent one. Otherwise it wraps them with a ConstraintLayout root, and the fields never change
 * afterwards.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.usercenter.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFormBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootLayout;
    @NonNull public final View dividerView;
    @NonNull public final Button submitButton;
    @NonNull public final android.widget.EditText inputEdit;
    @NonNull public final TextView messageText;

    private InputFormBinding(@NonNull ConstraintLayout root, @NonNull View dividerView,
                             @NonNull Button submitButton, @NonNull android.widget.EditText inputEdit,
                             @NonNull TextView messageText) {
        this.rootLayout = root;
        this.dividerView = dividerView;
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated detached and added to parent by hand, so bind sees this layout's own root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.i0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View root) {
        int id;
        id = R.id.o;
        View dividerView = ViewBindings.findChildViewById(root, id);
        if (dividerView == null) {
            return missingId(root, id);
        }
        id = R.id.H;
        Button submitButton = ViewBindings.findChildViewById(root, id);
        if (submitButton == null) {
            return missingId(root, id);
        }
        id = R.id.U0;
        android.widget.EditText inputEdit = ViewBindings.findChildViewById(root, id);
        if (inputEdit == null) {
            return missingId(root, id);
        }
        // This id is also looked up by the list panel binding. That works because each lookup is
        // scoped to its own root's subtree.
        id = R.id.tc;
        TextView messageText = ViewBindings.findChildViewById(root, id);
        if (messageText == null) {
            return missingId(root, id);
        }
        // The cast throws ClassCastException unless the layout's top view is a ConstraintLayout,
        // and it runs only after all four lookups succeed.
        return new InputFormBinding((ConstraintLayout) root, dividerView, submitButton, inputEdit, messageText);
    }

    /**
     * Always throws; the binding return type only lets bind write return missingId(...).
     */
    @NonNull
    private static InputFormBinding missingId(@NonNull View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
