/*
 * Each field is filled once by the private constructor, which only copies references; the
 * constructor is reached solely through bind, and inflate leads there too. inflate always inflates
 * with attachToRoot false and attaches by hand. bind walks the ids from R.id.a through R.id.d2,
 * assigning each to id before its lookup so the failure path can report it. Lookups use
 * ViewBindings.findChildViewById, which searches the root's children and never the root itself, so
 * the CoordinatorLayout root is obtained by casting instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.movie.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

/**
 * Typed references to the 23 child views of R.layout.popcorn_home under a CoordinatorLayout root.
 * bind fails on the first one it cannot find.
 */
public final class MovieDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Barrier barrierOne;

    @NonNull
    public final Barrier barrierTwo;

    @NonNull
    public final Barrier barrierThree;

    @NonNull
    public final Button buttonOne;

    @NonNull
    public final Button buttonTwo;

    @NonNull
    public final Button buttonThree;

    /**
     * Written fully qualified because CollapsingToolbarLayout is not imported. Despite the field
     * name, the type is CollapsingToolbarLayout.
     */
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout toolbar;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final Group groupOne;

    @NonNull
    public final Group groupTwo;

    @NonNull
    public final Group groupThree;

    /**
     * Set from the constructor parameter statusView. The field and parameter names differ, so
     * search for both when tracing this view.
     */
    @NonNull
    public final MultiStateView multiStateView;

    /**
     * The three RecyclerView fields take recyclerOne, recyclerTwo and recyclerThree, which bind
     * fills from R.id.R0, R.id.T0 and R.id.U0 in that order. So recyclerViewNowShowing holds the
     * view with id R0 and recyclerViewComingSoon the one with id U0.
     */
    @NonNull
    public final RecyclerView recyclerViewNowShowing;

    @NonNull
    public final RecyclerView recyclerViewTheProjector;

    @NonNull
    public final RecyclerView recyclerViewComingSoon;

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

    /**
     * Takes the root first, then the children in the order bind passes them. Neighbouring
     * parameters often share a type (three Barriers, Buttons, Groups and RecyclerViews, five
     * TextViews), so reordering either side still compiles and ties fields to the wrong views.
     */
    private MovieDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adView,
            @NonNull AppBarLayout appBar, @NonNull Barrier barrierOne, @NonNull Barrier barrierTwo,
            @NonNull Barrier barrierThree, @NonNull Button buttonOne, @NonNull Button buttonTwo,
            @NonNull Button buttonThree,
            @NonNull com.google.android.material.appbar.CollapsingToolbarLayout toolbar,
            @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull Group groupOne,
            @NonNull Group groupTwo, @NonNull Group groupThree, @NonNull MultiStateView statusView,
            @NonNull RecyclerView recyclerOne, @NonNull RecyclerView recyclerTwo,
            @NonNull RecyclerView recyclerThree, @NonNull TextView textOne,
            @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
            @NonNull TextView textFive) {
        this.rootView = rootView;
        this.adView = adView;
        this.appBar = appBar;
        this.barrierOne = barrierOne;
        this.barrierTwo = barrierTwo;
        this.barrierThree = barrierThree;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.toolbar = toolbar;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.multiStateView = statusView;
        this.recyclerViewNowShowing = recyclerOne;
        this.recyclerViewTheProjector = recyclerTwo;
        this.recyclerViewComingSoon = recyclerThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MovieDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This binding inflates R.layout.popcorn_home. Passing parent with attachToRoot false lets
        // it supply layout params while returning the new root for bind; attachToParent true then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.popcorn_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovieDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The first lookup also screens the root. findChildViewById returns null for a root
            // that is not a ViewGroup, so such a root fails right here with R.id.a in the message.
            id = R.id.a;
            // The result type comes from the declared variable. A view with this id of another
            // class therefore raises ClassCastException at this assignment instead of breaking
            // out.
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) break missingId;

            id = R.id.c;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;

            id = R.id.g;
            Barrier barrierOne = ViewBindings.findChildViewById(rootView, id);
            if (barrierOne == null) break missingId;

            id = R.id.h;
            Barrier barrierTwo = ViewBindings.findChildViewById(rootView, id);
            if (barrierTwo == null) break missingId;

            id = R.id.j;
            Barrier barrierThree = ViewBindings.findChildViewById(rootView, id);
            if (barrierThree == null) break missingId;

            id = R.id.z;
            Button buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) break missingId;

            id = R.id.A;
            Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) break missingId;

            id = R.id.B;
            Button buttonThree = ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) break missingId;

            id = R.id.I;
            // Same lookup as the rest, split over two lines only because the type name is long; a
            // null result still breaks to the throw with R.id.I as id.
            com.google.android.material.appbar.CollapsingToolbarLayout toolbar =
                    ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;

            id = R.id.M;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) break missingId;

            id = R.id.S;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) break missingId;

            id = R.id.Z;
            Group groupOne = ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) break missingId;

            id = R.id.b0;
            Group groupTwo = ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) break missingId;

            id = R.id.c0;
            Group groupThree = ViewBindings.findChildViewById(rootView, id);
            if (groupThree == null) break missingId;

            id = R.id.M0;
            // bind treats the MultiStateView like any other child and only requires that the view
            // with R.id.M0 be an instance of it.
            MultiStateView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) break missingId;

            id = R.id.R0;
            RecyclerView recyclerOne = ViewBindings.findChildViewById(rootView, id);
            if (recyclerOne == null) break missingId;

            id = R.id.T0;
            RecyclerView recyclerTwo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTwo == null) break missingId;

            id = R.id.U0;
            RecyclerView recyclerThree = ViewBindings.findChildViewById(rootView, id);
            if (recyclerThree == null) break missingId;

            id = R.id.D1;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) break missingId;

            id = R.id.R1;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) break missingId;

            id = R.id.b2;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) break missingId;

            id = R.id.c2;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) break missingId;

            id = R.id.d2;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) break missingId;

            // All lookups have succeeded by this point. The CoordinatorLayout cast is the last
            // check, and a ViewGroup root of another class throws ClassCastException here rather
            // than the NullPointerException below.
            return new MovieDetailBinding((CoordinatorLayout) rootView, adView, appBar, barrierOne,
                    barrierTwo, barrierThree, buttonOne, buttonTwo, buttonThree, toolbar, frameOne,
                    frameTwo, groupOne, groupTwo, groupThree, statusView, recyclerOne, recyclerTwo,
                    recyclerThree, textOne, textTwo, textThree, textFour, textFive);
        }
        // id still holds the last id tried. For example, if R.id.b0 finds nothing, groupTwo is the
        // missing view and the message ends with the resource name id/b0.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
