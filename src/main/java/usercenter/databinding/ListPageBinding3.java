/*
 * Binds the list_page layout, keeping typed, final references to a divider, a status view, a
 * RecyclerView, a toolbar and a Space beneath a CoordinatorLayout root. inflate passes the
 * inflated root to bind, which looks up the five ids in a fixed order and throws naming the first
 * one it cannot find.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class ListPageBinding3 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Declared as plain View, so bind applies no cast and any view type carrying the divider id is
     * accepted; a lookup here can fail only by the id being absent.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MultiStateView statusView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final Space spacer;

    private ListPageBinding3(@NonNull CoordinatorLayout rootView, @NonNull View divider,
                             @NonNull MultiStateView statusView, @NonNull RecyclerView recyclerView,
                             @NonNull MaterialToolbar toolbar, @NonNull Space spacer) {
        this.rootView = rootView;
        this.divider = divider;
        this.statusView = statusView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.spacer = spacer;
    }

    @NonNull
    public static ListPageBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPageBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Passing false and attaching afterwards keeps the return value the inflated root; with
        // true, LayoutInflater would return the parent instead, which bind could not use.
        View root = inflater.inflate(R.layout.list_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPageBinding3 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.divider;
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.status_view;
                MultiStateView statusView = (MultiStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (statusView != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.spacer;
                            // Space draws nothing but is still a view in the tree, so a layout
                            // without the spacer id fails binding like any other absent child.
                            Space spacer = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (spacer != null) {
                                // Reached only when all five lookups succeeded; the
                                // CoordinatorLayout cast can still throw ClassCastException if the
                                // root is some other ViewGroup.
                                return new ListPageBinding3((CoordinatorLayout) rootView, divider, statusView,
                                        recyclerView, toolbar, spacer);
                            }
                        }
                    }
                }
            }
        }
        // Example: divider, status_view and recycler_view are found but toolbar is absent, which
        // leaves id at R.id.toolbar, so toolbar is reported and spacer is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
