/*
 * Binds the text_item layout, whose root is itself the single TextView of interest, so no child
 * lookups are made and there is no absent-id path. inflate passes the root to bind, which only
 * null-checks and casts it.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.usercenter.R;

public final class TextItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final TextView rootView;

    private TextItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // Turns a null argument into a NullPointerException naming rootView; without it the cast
        // would pass null through and the binding would hold a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView or a subclass throws ClassCastException here.
        return new TextItemBinding((TextView) rootView);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
