/*
 * Wraps the view tree of the input_page layout and keeps typed, final references to seven views
 * inside it. Both inflate methods inflate the layout and pass its root to bind, and bind can also
 * be given a root inflated elsewhere. bind resolves each child once, in a fixed order, and either
 * returns a fully populated binding or throws naming the first id it could not find.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.SquareInputView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class InputPageBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final SquareInputView inputField;

    @NonNull
    public final MultiStateView statusView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private InputPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
                             @NonNull Button secondButton, @NonNull SquareInputView inputField, @NonNull MultiStateView statusView,
                             @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
                             @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.inputField = inputField;
        this.statusView = statusView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static InputPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no parent to build LayoutParams from, so layout_
        // attributes on the XML root are not applied; use the three-argument form when the
        // eventual parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always false here because with true LayoutInflater returns the parent
        // rather than the inflated root, and bind needs the root; the parent is still passed so
        // that matching LayoutParams are created.
        View root = inflater.inflate(R.layout.input_page, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; a null parent with true throws
            // NullPointerException here, before any binding exists.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputPageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a check fails, control leaves the block
        // with id still naming that view, and the throw below reports it.
        int id;
        missingId:
        {
            id = R.id.first_button;
            Button firstButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = R.id.second_button;
                Button secondButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = R.id.input_field;
                    SquareInputView inputField = (SquareInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (inputField != null) {
                        id = R.id.status_view;
                        MultiStateView statusView = (MultiStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (statusView != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = R.id.title_text;
                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.subtitle_text;
                                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // The root is cast last, so a root that is not a
                                        // CoordinatorLayout fails with ClassCastException only
                                        // after all seven children were found.
                                        return new InputPageBinding((CoordinatorLayout) rootView, firstButton,
                                                secondButton, inputField, statusView, toolbar, titleText, subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: first_button and second_button are found but input_field is absent, so id still
        // holds R.id.input_field and the message ends with its full package:id/input_field name;
        // the four later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
