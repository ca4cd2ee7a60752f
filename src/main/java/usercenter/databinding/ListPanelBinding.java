/*
 * Gives typed access to a list panel layout: an action button, an inner LinearLayout, a
 * RecyclerView and an empty-state text. inflate builds the view tree from its layout resource and
 * hands the root to bind. bind looks up the four children by id in a fixed order and stops with an
 * exception naming the first absent one. It then wraps the root, which must be a LinearLayout, in
 * an instance whose fields never change.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.usercenter.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
    @NonNull private final LinearLayout rootLayout;
    @NonNull public final Button actionButton;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final RecyclerView itemList;
    @NonNull public final TextView emptyText;

    private ListPanelBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
                             @NonNull LinearLayout contentLayout, @NonNull RecyclerView itemList,
                             @NonNull TextView emptyText) {
        this.rootLayout = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated without attaching so root stays this layout's top view; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.i1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View root) {
        int id;
        id = R.id.D;
        Button actionButton = ViewBindings.findChildViewById(root, id);
        if (actionButton == null) {
            return missingId(root, id);
        }
        id = R.id.t3;
        LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout == null) {
            return missingId(root, id);
        }
        // The list and the empty text are separate views, and nothing here switches between them;
        // callers decide which one shows.
        id = R.id.i6;
        RecyclerView itemList = ViewBindings.findChildViewById(root, id);
        if (itemList == null) {
            return missingId(root, id);
        }
        id = R.id.tc;
        TextView emptyText = ViewBindings.findChildViewById(root, id);
        if (emptyText == null) {
            return missingId(root, id);
        }
        // The cast throws ClassCastException unless the layout's top view is a LinearLayout, and
        // it runs only after all four lookups succeed.
        return new ListPanelBinding((LinearLayout) root, actionButton, contentLayout, itemList, emptyText);
    }

    /**
     * Always throws with the resource name of the absent id; the return type only lets bind write
     * return missingId(...).
     */
    @NonNull
    private static ListPanelBinding missingId(@NonNull View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
