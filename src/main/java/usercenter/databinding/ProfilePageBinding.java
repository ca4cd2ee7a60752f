/*
 * Binds the profile_page layout: a CoordinatorLayout root with 43 required child views, namely
 * nine buttons, twenty text views, five plain divider or separator views, three ConstraintLayout
 * Group helpers, a Flow helper, a status view, a web view, an avatar image, a SwipeRefreshLayout
 * and a toolbar. inflate passes the inflated root to bind, which resolves the ids one after
 * another in a fixed order, with each lookup nested inside the success of the one before. Only
 * when all 43 are found does bind construct the binding; otherwise it throws naming the first id
 * it could not find. The fields are final and set once, so a binding always refers to the tree it
 * was built from.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class ProfilePageBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The layout root exactly as passed to bind, cast to CoordinatorLayout; it is the only stored
     * view not found by id, and getRoot returns it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * btnFirst to btnNinth are the first nine lookups in bind, in numeric order, so an absent
     * button is reported before any other absent view.
     */
    @NonNull
    public final Button btnFirst;

    @NonNull
    public final Button btnSecond;

    @NonNull
    public final Button btnThird;

    @NonNull
    public final Button btnFourth;

    @NonNull
    public final Button btnFifth;

    @NonNull
    public final Button btnSixth;

    @NonNull
    public final Button btnSeventh;

    @NonNull
    public final Button btnEighth;

    @NonNull
    public final Button btnNinth;

    /**
     * Declared as plain View, like dividerBottom and the three separators, so bind applies no cast
     * and any view type carrying this id satisfies it.
     */
    @NonNull
    public final View dividerTop;

    /**
     * Flow is a ConstraintLayout helper that is itself a View in the hierarchy, which is why it
     * can be required and found by id like the visible children.
     */
    @NonNull
    public final Flow flowHelper;

    /**
     * Bound from divider_bottom as lookup 12; dividerTop and dividerBottom sit on either side of
     * the Flow helper in lookup order.
     */
    @NonNull
    public final View dividerBottom;

    /**
     * One of three required Group helpers, together with groupFooter and groupExtra; each is
     * looked up separately, so a layout that drops any one of them fails to bind.
     */
    @NonNull
    public final Group groupHeader;

    /**
     * status_view is also an id in the input and list page bindings; each binding searches only
     * beneath the root it is given, so those layouts do not affect this lookup.
     */
    @NonNull
    public final MultiStateView statusView;

    /**
     * Typed as SolnevelWebView, so the cast in bind accepts only that class or a subclass; any
     * other view under web_view throws ClassCastException.
     */
    @NonNull
    public final SolnevelWebView webView;

    /**
     * separatorOne and separatorTwo are lookups 16 and 17 and, like separatorThree, hold plain
     * Views with no type check.
     */
    @NonNull
    public final View separatorOne;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final Group groupFooter;

    /**
     * Bound from avatar_image as lookup 19; the avatarImage field in UserCardBinding reads a
     * different id.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    /**
     * A SwipeRefreshLayout nested inside the tree, not the root; like the other children it is
     * found by id among the root's descendants.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Lookup 21, the last one before the text views.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * text01 to text20 map to ids text_01 to text_20 and are resolved in that order as lookups 22
     * to 41; because the cast is to TextView, a Button or other TextView subclass under one of
     * those ids also passes.
     */
    @NonNull
    public final TextView text01;

    @NonNull
    public final TextView text02;

    @NonNull
    public final TextView text03;

    @NonNull
    public final TextView text04;

    @NonNull
    public final TextView text05;

    @NonNull
    public final TextView text06;

    @NonNull
    public final TextView text07;

    @NonNull
    public final TextView text08;

    @NonNull
    public final TextView text09;

    @NonNull
    public final TextView text10;

    @NonNull
    public final TextView text11;

    @NonNull
    public final TextView text12;

    @NonNull
    public final TextView text13;

    @NonNull
    public final TextView text14;

    @NonNull
    public final TextView text15;

    @NonNull
    public final TextView text16;

    @NonNull
    public final TextView text17;

    @NonNull
    public final TextView text18;

    @NonNull
    public final TextView text19;

    @NonNull
    public final TextView text20;

    /**
     * Lookup 42, reached only when all twenty text views were found, so it can be reported absent
     * only in that case.
     */
    @NonNull
    public final View separatorThree;

    /**
     * Lookup 43, the last; its success is the only path to the constructor.
     */
    @NonNull
    public final Group groupExtra;

    /**
     * Private and called only from bind after all 43 lookups succeed, so every field is non-null
     * for the object's life; the parameter list and the single call in bind must keep the same
     * order, because many neighbouring parameters share a type and a swap would still compile.
     */
    private ProfilePageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnFirst,
                               @NonNull Button btnSecond, @NonNull Button btnThird, @NonNull Button btnFourth,
                               @NonNull Button btnFifth, @NonNull Button btnSixth, @NonNull Button btnSeventh,
                               @NonNull Button btnEighth, @NonNull Button btnNinth, @NonNull View dividerTop,
                               @NonNull Flow flowHelper, @NonNull View dividerBottom, @NonNull Group groupHeader,
                               @NonNull MultiStateView statusView, @NonNull SolnevelWebView webView,
                               @NonNull View separatorOne, @NonNull View separatorTwo, @NonNull Group groupFooter,
                               @NonNull ShapeableImageView avatarImage, @NonNull SwipeRefreshLayout refreshLayout,
                               @NonNull MaterialToolbar toolbar, @NonNull TextView text01,
                               @NonNull TextView text02, @NonNull TextView text03, @NonNull TextView text04,
                               @NonNull TextView text05, @NonNull TextView text06, @NonNull TextView text07,
                               @NonNull TextView text08, @NonNull TextView text09, @NonNull TextView text10,
                               @NonNull TextView text11, @NonNull TextView text12, @NonNull TextView text13,
                               @NonNull TextView text14, @NonNull TextView text15, @NonNull TextView text16,
                               @NonNull TextView text17, @NonNull TextView text18, @NonNull TextView text19,
                               @NonNull TextView text20, @NonNull View separatorThree, @NonNull Group groupExtra) {
        // Each assignment copies a reference, so the fields and rootView all point into one live
        // tree; changes made through a field show in the displayed layout, and holding the binding
        // keeps that whole tree reachable.
        this.rootView = rootView;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
        this.btnFourth = btnFourth;
        this.btnFifth = btnFifth;
        this.btnSixth = btnSixth;
        this.btnSeventh = btnSeventh;
        this.btnEighth = btnEighth;
        this.btnNinth = btnNinth;
        this.dividerTop = dividerTop;
        this.flowHelper = flowHelper;
        this.dividerBottom = dividerBottom;
        this.groupHeader = groupHeader;
        this.statusView = statusView;
        this.webView = webView;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.groupFooter = groupFooter;
        this.avatarImage = avatarImage;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.text01 = text01;
        this.text02 = text02;
        this.text03 = text03;
        this.text04 = text04;
        this.text05 = text05;
        this.text06 = text06;
        this.text07 = text07;
        this.text08 = text08;
        this.text09 = text09;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
        this.separatorThree = separatorThree;
        this.groupExtra = groupExtra;
    }

    @NonNull
    public static ProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so LayoutInflater builds no LayoutParams for the root and its
        // XML layout_ attributes are not applied; the root comes back unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflation, optional attachment and binding run in that order; any failure in bind propagates
     * to the caller and no binding is returned.
     */
    @NonNull
    public static ProfilePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // false is always passed so that LayoutInflater returns the layout root, which bind needs;
        // with true it would return the parent. The parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.profile_page, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so a null parent with attachToParent true throws
            // before any lookup, and an absent-view failure in bind leaves the root already added
            // to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root inflated from profile_page, whether by the inflate methods here or
     * elsewhere; the root must be the CoordinatorLayout itself and must contain all 43 ids among
     * its descendants.
     */
    @NonNull
    public static ProfilePageBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; it is reassigned just before each search, so
        // when a null check fails and control drops out of the block, id names the view that was
        // not found.
        int id;
        // The labelled block ends after the deepest check; every failed check falls through to the
        // code after it, and the one success path returns from inside, so reaching the lines after
        // the block always means a lookup returned null.
        missingId:
        {
            // Each step sets id, searches the root's descendants, casts and tests for null; the
            // next step runs only inside the success branch, so lookups stop at the first failure
            // and later views are never searched.
            id = R.id.btn_first;
            // The cast comes before the null check, so a view with btn_first that is not a Button
            // throws ClassCastException rather than the absent-view exception; a null result casts
            // without error.
            Button btnFirst = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnFirst != null) {
                id = R.id.btn_second;
                Button btnSecond = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (btnSecond != null) {
                    id = R.id.btn_third;
                    Button btnThird = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (btnThird != null) {
                        id = R.id.btn_fourth;
                        // Example: if btn_fourth is absent, the three earlier buttons were found
                        // and then dropped, id holds R.id.btn_fourth, and the remaining 39 lookups
                        // never run.
                        Button btnFourth = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (btnFourth != null) {
                            id = R.id.btn_fifth;
                            // A misspelt id in the layout behaves exactly like an absent view: the
                            // search returns null and the exception reports the id this code
                            // expects.
                            Button btnFifth = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (btnFifth != null) {
                                id = R.id.btn_sixth;
                                Button btnSixth = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (btnSixth != null) {
                                    id = R.id.btn_seventh;
                                    // The Button cast also accepts subclasses, so a MaterialButton
                                    // under btn_seventh binds normally.
                                    Button btnSeventh = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (btnSeventh != null) {
                                        id = R.id.btn_eighth;
                                        Button btnEighth = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (btnEighth != null) {
                                            id = R.id.btn_ninth;
                                            // Lookup 9, the last button; once it succeeds every
                                            // button has been found, though none is stored in a
                                            // field until the constructor runs after lookup 43.
                                            Button btnNinth = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (btnNinth != null) {
                                                id = R.id.divider_top;
                                                // Lookup 10, with no cast; a failure here can only
                                                // mean the id is absent.
                                                View dividerTop = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (dividerTop != null) {
                                                    id = R.id.flow_helper;
                                                    // Lookup 11; the view under flow_helper must be a
                                                    // Flow or a subclass, or the cast throws
                                                    // ClassCastException.
                                                    Flow flowHelper = (Flow) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (flowHelper != null) {
                                                        id = R.id.divider_bottom;
                                                        // Lookup 12; if the layout holds two views with the
                                                        // same id, findViewById returns whichever its search
                                                        // reaches first, so only that one is bound and the
                                                        // other is never seen.
                                                        View dividerBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (dividerBottom != null) {
                                                            id = R.id.group_header;
                                                            // Group is the androidx ConstraintLayout Group from
                                                            // the imports, not android.view.ViewGroup; a plain
                                                            // ViewGroup under group_header would fail the cast.
                                                            Group groupHeader = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (groupHeader != null) {
                                                                id = R.id.status_view;
                                                                // Lookup 14; the cast targets the uikit
                                                                // MultiStateView, so the view under status_view must
                                                                // be that class or a subclass.
                                                                MultiStateView statusView =
                                                                        (MultiStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (statusView != null) {
                                                                    id = R.id.web_view;
                                                                    SolnevelWebView webView =
                                                                            (SolnevelWebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (webView != null) {
                                                                        id = R.id.separator_one;
                                                                        View separatorOne =
                                                                                androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (separatorOne != null) {
                                                                            id = R.id.separator_two;
                                                                            // Lookup 17; as at every step, found views live only
                                                                            // in locals until the constructor call, so a failure
                                                                            // at any step leaves no partly built binding behind.
                                                                            View separatorTwo =
                                                                                    androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (separatorTwo != null) {
                                                                                id = R.id.group_footer;
                                                                                // Lookup 18, the second Group; if group_header was
                                                                                // found but group_footer is absent, the message
                                                                                // names group_footer, not the earlier helper.
                                                                                Group groupFooter =
                                                                                        (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (groupFooter != null) {
                                                                                    id = R.id.avatar_image;
                                                                                    // Lookup 19; the view under avatar_image must be a
                                                                                    // ShapeableImageView or a subclass to pass the cast.
                                                                                    ShapeableImageView avatarImage =
                                                                                            (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (avatarImage != null) {
                                                                                        id = R.id.refresh_layout;
                                                                                        // Lookup 20; its children are not searched
                                                                                        // separately here, since any required view nested
                                                                                        // inside it is found by the same search from the
                                                                                        // root, which descends through nested layouts.
                                                                                        SwipeRefreshLayout refreshLayout =
                                                                                                (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                        if (refreshLayout != null) {
                                                                                            id = R.id.toolbar;
                                                                                            // Lookup 21; toolbar is also an id in the input and
                                                                                            // list page bindings, and each binding searches only
                                                                                            // beneath its own root.
                                                                                            MaterialToolbar toolbar =
                                                                                                    (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                            if (toolbar != null) {
                                                                                                id = R.id.text_01;
                                                                                                // Start of the twenty text view lookups; each level
                                                                                                // below repeats the same set-id, search, cast and
                                                                                                // null-check steps, deepening the nesting by one.
                                                                                                TextView text01 =
                                                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (text01 != null) {
                                                                                                    id = R.id.text_02;
                                                                                                    TextView text02 =
                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (text02 != null) {
                                                                                                        id = R.id.text_03;
                                                                                                        TextView text03=
                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (text03 != null) {
                                                                                                            id = R.id.text_04;
                                                                                                            // Casting null to TextView yields null without an
                                                                                                            // exception, which is why each cast can sit before
                                                                                                            // its null check.
                                                                                                            TextView text04 =
                                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (text04 != null) {
                                                                                                                id = R.id.text_05;
                                                                                                                // Example: if text_05 and text_12 are both absent,
                                                                                                                // the search stops here and reports only text_05;
                                                                                                                // text_12 is reported by a later bind once text_05
                                                                                                                // exists.
                                                                                                                TextView text05 =
                                                                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (text05 != null) {
                                                                                                                    id = R.id.text_06;
                                                                                                                    TextView text06 =
                                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (text06 != null) {
                                                                                                                        id = R.id.text_07;
                                                                                                                        TextView text07 =
                                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (text07 != null) {
                                                                                                                            id = R.id.text_08;
                                                                                                                            // Lookup 29; bind sets no text on any of these
                                                                                                                            // views, so each keeps whatever state inflation gave
                                                                                                                            // it.
                                                                                                                            TextView text08 =
                                                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (text08 != null) {
                                                                                                                                id = R.id.text_09;
                                                                                                                                TextView text09 =
                                                                                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (text09 != null) {
                                                                                                                                    // Lookup 31; reaching text_10 means the nine earlier
                                                                                                                                    // text views and every view before them were found.
                                                                                                                                    id = R.id.text_10;
                                                                                                                                    TextView text10 =
                                                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (text10 != null) {
                                                                                                                                        id = R.id.text_11;
                                                                                                                                        TextView text11 =
                                                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (text11 != null) {
                                                                                                                                            id = R.id.text_12;
                                                                                                                                            // Lookup 33; by this point 32 views have been found,
                                                                                                                                            // each by a separate search, so the work bind does
                                                                                                                                            // grows with both the number of ids and the size of
                                                                                                                                            // the tree.
                                                                                                                                            TextView text12 =
                                                                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (text12 != null) {
                                                                                                                                                id = R.id.text_13;
                                                                                                                                                TextView text13 =
                                                                                                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (text13 != null) {
                                                                                                                                                    id = R.id.text_14;
                                                                                                                                                    TextView text14 =
                                                                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (text14 != null) {
                                                                                                                                                        id = R.id.text_15;
                                                                                                                                                        // Lookup 36; with text_15 absent, the message names
                                                                                                                                                        // text_15 even if text_16 through text_20 are also
                                                                                                                                                        // absent.
                                                                                                                                                        TextView text15 =
                                                                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (text15 != null) {
                                                                                                                                                            id = R.id.text_16;
                                                                                                                                                            TextView text16 =
                                                                                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (text16 != null) {
                                                                                                                                                                id = R.id.text_17;
                                                                                                                                                                // Lookup 38; because every view is required, a
                                                                                                                                                                // layout resource variant that omits any of these
                                                                                                                                                                // ids fails to bind under the configuration that
                                                                                                                                                                // selects it.
                                                                                                                                                                TextView text17 =
                                                                                                                                                                        (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (text17 != null) {
                                                                                                                                                                    id = R.id.text_18;
                                                                                                                                                                    // Lookup 39, nested 39 blocks deep; adding a view
                                                                                                                                                                    // means adding one more level here and one more
                                                                                                                                                                    // constructor argument in matching order.
                                                                                                                                                                    TextView text18 =
                                                                                                                                                                            (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (text18 != null) {
                                                                                                                                                                        id = R.id.text_19;
                                                                                                                                                                        TextView text19 =
                                                                                                                                                                                (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (text19 != null) {
                                                                                                                                                                            id = R.id.text_20;
                                                                                                                                                                            // Lookup 41, the last text view; success here leads
                                                                                                                                                                            // to the two remaining lookups.
                                                                                                                                                                            TextView text20 =
                                                                                                                                                                                    (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (text20 != null) {
                                                                                                                                                                                id = R.id.separator_three;
                                                                                                                                                                                // Lookup 42, uncast like the other separators.
                                                                                                                                                                                View separatorThree =
                                                                                                                                                                                        androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (separatorThree != null) {
                                                                                                                                                                                    id = R.id.group_extra;
                                                                                                                                                                                    // Lookup 43, the third Group; this helper must exist
                                                                                                                                                                                    // for the binding to be created at all.
                                                                                                                                                                                    Group groupExtra =
                                                                                                                                                                                            (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (groupExtra != null) {
                                                                                                                                                                                        // Only reached when all 43 children are non-null;
                                                                                                                                                                                        // the root cast to CoordinatorLayout happens here,
                                                                                                                                                                                        // last, so a root of another type fails with
                                                                                                                                                                                        // ClassCastException after every child lookup has
                                                                                                                                                                                        // already run.
                                                                                                                                                                                        return new ProfilePageBinding((CoordinatorLayout) rootView,
                                                                                                                                                                                                btnFirst, btnSecond, btnThird, btnFourth, btnFifth, btnSixth,
                                                                                                                                                                                                btnSeventh, btnEighth, btnNinth, dividerTop, flowHelper, dividerBottom,
                                                                                                                                                                                                groupHeader, statusView, webView, separatorOne, separatorTwo, groupFooter,
                                                                                                                                                                                                avatarImage, refreshLayout, toolbar, text01, text02, text03, text04, text05,
                                                                                                                                                                                                text06, text07, text08, text09, text10, text11, text12, text13, text14,
                                                                                                                                                                                                text15, text16, text17, text18, text19, text20, separatorThree, groupExtra);
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: all nine buttons and divider_top are found but flow_helper is absent, which
        // leaves id at R.id.flow_helper; getResourceName turns it into the package:id/flow_helper
        // form, and the 32 lookups after it never ran.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException, so callers that want to recover must
        // catch it explicitly; the message carries only the first absent id, never the full list.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // Returns the same root object on every call, narrowed from View to CoordinatorLayout by
        // the covariant return type.
        return rootView;
    }
}
