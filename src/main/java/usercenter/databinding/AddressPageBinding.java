/*
 * Holds typed references to the views of one inflated screen layout. inflate builds the view tree
 * from a layout resource and hands its root to bind. bind looks up 66 child views by id in a fixed
 * order and throws through missingId at the first absent one; otherwise it passes all of them by
 * position to the private constructor. The constructor also fills sixteen extra fields that point
 * at the same objects as some of the generic fields, so one view can be reached under two names.
 * Once built, the object's fields never change, and getRoot hands out the outer CoordinatorLayout.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so bind (called directly or through inflate) is the only way to get an instance.
 */
public final class AddressPageBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. Its CoordinatorLayout type is guaranteed by
     * the cast in bind, not by the lookups.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull public final View headerDivider;
    @NonNull public final Group addressGroup;
    @NonNull public final AddressView addressView;
    @NonNull public final View footerDivider;
    @NonNull public final Group emptyGroup;
    @NonNull public final View contentDivider;
    @NonNull public final Group contentGroup;
    @NonNull public final Button saveButton;
    @NonNull public final Button cancelButton;
    @NonNull public final Button deleteButton;
    @NonNull public final Button editButton;
    @NonNull public final Button addButton;
    @NonNull public final Button confirmButton;
    @NonNull public final Button backButton;
    @NonNull public final Button nextButton;
    @NonNull public final View bottomDivider;
    /**
     * A constraint-layout helper, looked up and null-checked exactly like an ordinary child view.
     */
    @NonNull public final Flow tagFlow;
    @NonNull public final View tagDivider;
    @NonNull public final Group tagGroup;
    @NonNull public final Group errorGroup;
    @NonNull public final ImageView coverImage;
    /**
     * Typed with the library's own class, so a view with this id but another class fails the typed
     * lookup in bind rather than returning null.
     */
    @NonNull public final MultiStateView stateView;
    @NonNull public final SolnevelWebView webView;
    @NonNull public final View webDivider;
    @NonNull public final View webOverlay;
    @NonNull public final Group loadingGroup;
    @NonNull public final View loadingDivider;
    @NonNull public final View emptyDivider;
    @NonNull public final Group listGroup;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View listDivider;
    @NonNull public final Group footerGroup;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView priceText;
    @NonNull public final TextView quantityText;
    @NonNull public final TextView totalText;
    @NonNull public final TextView dateText;
    @NonNull public final TextView statusText;
    @NonNull public final TextView nameText;
    @NonNull public final TextView phoneText;
    @NonNull public final TextView detailText;
    @NonNull public final TextView noteText;
    @NonNull public final TextView countText;
    @NonNull public final TextView labelText;
    @NonNull public final TextView amountText;
    @NonNull public final TextView discountText;
    @NonNull public final TextView shippingText;
    @NonNull public final TextView taxText;
    @NonNull public final TextView hintText;
    @NonNull public final TextView codeText;
    @NonNull public final TextView summaryText;
    @NonNull public final TextView timeText;
    @NonNull public final TextView addressText;
    @NonNull public final TextView receiverText;
    @NonNull public final TextView remarkText;
    @NonNull public final TextView couponText;
    @NonNull public final TextView pointText;
    @NonNull public final TextView balanceText;
    @NonNull public final TextView rateText;
    @NonNull public final TextView weightText;
    @NonNull public final TextView sizeText;
    /**
     * The last two generic fields; bottomGroup also backs voucherGroup below.
     */
    @NonNull public final View bottomSpacer;
    @NonNull public final Group bottomGroup;

    /**
     * Parameters are positional, and many share a type, including a run of thirty TextViews.
     * Swapping two same-typed arguments here or in bind still compiles but wires a field to the
     * wrong view. Field, parameter and argument order must therefore move together.
     */
    // Names the order screen reads; the same views as the generic fields.
  public final TextView orderStatusText;
  public final TextView countdownText;
  public final Button payButton;
  public final Button actionButton;
  public final Button replaceButton;
  public final Button addressButton;
  public final Button copyButton;
  public final TextView descriptionLabel;
  public final SolnevelWebView descriptionWebView;
  /**
   * An alias's declared type must match the generic field it shares. supportButton is a TextView
   * because it holds detailText, and descriptionWebView takes the web view's class.
   */
  public final TextView supportButton;
  public final TextView orderNoText;
  public final TextView orderNoCopyView;
  public final TextView totalPriceText;
  /**
   * The three Group aliases are the same objects as tagGroup, loadingGroup and bottomGroup.
   * Changing visibility through discountGroup, for example, also changes it for tagGroup.
   */
  public final Group discountGroup;
  public final Group noteGroup;
  public final Group voucherGroup;

  /**
   * Takes 67 arguments: the root first, then the 66 looked-up views in the order bind finds them.
   * Only bind calls it.
   */
  private AddressPageBinding(
        @NonNull CoordinatorLayout rootLayout,
        @NonNull View headerDivider,
        @NonNull Group addressGroup,
        @NonNull AddressView addressView,
        @NonNull View footerDivider,
        @NonNull Group emptyGroup,
        @NonNull View contentDivider,
        @NonNull Group contentGroup,
        @NonNull Button saveButton,
        @NonNull Button cancelButton,
        @NonNull Button deleteButton,
        @NonNull Button editButton,
        @NonNull Button addButton,
        @NonNull Button confirmButton,
        @NonNull Button backButton,
        @NonNull Button nextButton,
        @NonNull View bottomDivider,
        @NonNull Flow tagFlow,
        @NonNull View tagDivider,
        @NonNull Group tagGroup,
        @NonNull Group errorGroup,
        @NonNull ImageView coverImage,
        @NonNull MultiStateView stateView,
        @NonNull SolnevelWebView webView,
        @NonNull View webDivider,
        @NonNull View webOverlay,
        @NonNull Group loadingGroup,
        @NonNull View loadingDivider,
        @NonNull View emptyDivider,
        @NonNull Group listGroup,
        @NonNull RecyclerView recyclerView,
        @NonNull View listDivider,
        @NonNull Group footerGroup,
        @NonNull SwipeRefreshLayout refreshLayout,
        @NonNull MaterialToolbar toolbar,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView priceText,
        @NonNull TextView quantityText,
        @NonNull TextView totalText,
        @NonNull TextView dateText,
        @NonNull TextView statusText,
        @NonNull TextView nameText,
        @NonNull TextView phoneText,
        @NonNull TextView detailText,
        @NonNull TextView noteText,
        @NonNull TextView countText,
        @NonNull TextView labelText,
        @NonNull TextView amountText,
        @NonNull TextView discountText,
        @NonNull TextView shippingText,
        @NonNull TextView taxText,
        @NonNull TextView hintText,
        @NonNull TextView codeText,
        @NonNull TextView summaryText,
        @NonNull TextView timeText,
        @NonNull TextView addressText,
        @NonNull TextView receiverText,
        @NonNull TextView remarkText,
        @NonNull TextView couponText,
        @NonNull TextView pointText,
        @NonNull TextView balanceText,
        @NonNull TextView rateText,
        @NonNull TextView weightText,
        @NonNull TextView sizeText,
        @NonNull View bottomSpacer,
        @NonNull Group bottomGroup
    ) {
        // Plain field copies that touch no view, so construction cannot fail once bind has every
        // view.
        this.rootLayout = rootLayout;
        this.headerDivider = headerDivider;
        this.addressGroup = addressGroup;
        this.addressView = addressView;
        this.footerDivider = footerDivider;
        this.emptyGroup = emptyGroup;
        this.contentDivider = contentDivider;
        this.contentGroup = contentGroup;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.addButton = addButton;
        this.confirmButton = confirmButton;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.bottomDivider = bottomDivider;
        this.tagFlow = tagFlow;
        this.tagDivider = tagDivider;
        this.tagGroup = tagGroup;
        this.errorGroup = errorGroup;
        this.coverImage = coverImage;
        this.stateView = stateView;
        this.webView = webView;
        this.webDivider = webDivider;
        this.webOverlay = webOverlay;
        this.loadingGroup = loadingGroup;
        this.loadingDivider = loadingDivider;
        this.emptyDivider = emptyDivider;
        this.listGroup = listGroup;
        this.recyclerView = recyclerView;
        this.listDivider = listDivider;
        this.footerGroup = footerGroup;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.totalText = totalText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.countText = countText;
        this.labelText = labelText;
        this.amountText = amountText;
        this.discountText = discountText;
        this.shippingText = shippingText;
        this.taxText = taxText;
        this.hintText = hintText;
        this.codeText = codeText;
        this.summaryText = summaryText;
        this.timeText = timeText;
        this.addressText = addressText;
        this.receiverText = receiverText;
        this.remarkText = remarkText;
        this.couponText = couponText;
        this.pointText = pointText;
        this.balanceText = balanceText;
        this.rateText = rateText;
        this.weightText = weightText;
        this.sizeText = sizeText;
        this.bottomSpacer = bottomSpacer;
        this.bottomGroup = bottomGroup;
    // Each alias is set from the same parameter as its generic field, so the two are identical
    // (==). For example, orderStatusText.setText(...) changes what titleText shows. Removing or
    // retyping a generic parameter means updating its alias here too.
    this.orderStatusText = titleText;
    this.countdownText = nameText;
    this.payButton = saveButton;
    this.actionButton = editButton;
    this.replaceButton = addButton;
    this.addressButton = confirmButton;
    // Five of the eight buttons get a second name here. Listeners set through copyButton replace
    // those set through backButton, since it is one view.
    this.copyButton = backButton;
    this.descriptionLabel = phoneText;
    // The web view gets two names. Settings or content loaded through either one are seen through
    // the other.
    this.descriptionWebView = webView;
    this.supportButton = detailText;
    this.orderNoText = countText;
    // Both orderNoText and orderNoCopyView are TextViews taken from the thirty-TextView run, so
    // swapping countText and amountText in bind would also swap these two aliases.
    this.orderNoCopyView = amountText;
    this.totalPriceText = shippingText;
    this.discountGroup = tagGroup;
    this.noteGroup = loadingGroup;
    this.voucherGroup = bottomGroup;
    }

    /**
     * Covariant return: the interface declares View, and this narrows it to CoordinatorLayout so
     * callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut with no parent and no attach. The returned root is not in any container, so the
     * caller must add it somewhere itself.
     */
    @NonNull
    public static AddressPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * root.
     */
    @NonNull
    public static AddressPageBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Never attaches during inflation. Passing parent still lets the inflater build layout
        // params suited to it. Attaching by hand below keeps root as this layout's own top view;
        // with attach set to true, inflate would return parent instead, and bind would receive the
        // wrong view.
        View root = inflater.inflate(R.layout.t, parent, false);
        if (attachToParent) {
            // The view is added before bind runs. If a required view is missing, the root is
            // already inside parent when the exception comes out.
            parent.addView(root);
        }
        // Both inflate overloads end here, so any check bind makes applies to freshly inflated
        // views too.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all 66 ids. root itself must be a CoordinatorLayout, or
     * the cast at the end throws ClassCastException after every lookup has passed.
     */
    @NonNull
    public static AddressPageBinding bind(@NonNull View root) {
        // One id variable is reused so each failure branch reports exactly the id being checked
        // when it stopped.
        int id;
        id = R.id.c;
        // findChildViewById searches under root and returns null when the id is absent. Its
        // generic result is cast to the local's type, so for a typed local such as Group, a view
        // of another class with that id throws ClassCastException instead of returning null.
        View headerDivider = ViewBindings.findChildViewById(root, id);
        // The first absent view stops bind. If three ids are missing, only the first in this order
        // appears in the error, and the later lookups never run.
        if (headerDivider == null) {
            return missingId(root, id);
        }
        id = R.id.d;
        Group addressGroup = ViewBindings.findChildViewById(root, id);
        if (addressGroup == null) {
            return missingId(root, id);
        }
        id = R.id.e;
        AddressView addressView = ViewBindings.findChildViewById(root, id);
        if (addressView == null) {
            return missingId(root, id);
        }
        id = R.id.g;
        View footerDivider = ViewBindings.findChildViewById(root, id);
        if (footerDivider == null) {
            return missingId(root, id);
        }
        id = R.id.h;
        Group emptyGroup = ViewBindings.findChildViewById(root, id);
        if (emptyGroup == null) {
            return missingId(root, id);
        }
        id = R.id.i;
        View contentDivider = ViewBindings.findChildViewById(root, id);
        if (contentDivider == null) {
            return missingId(root, id);
        }
        id = R.id.j;
        Group contentGroup = ViewBindings.findChildViewById(root, id);
        if (contentGroup == null) {
            return missingId(root, id);
        }
        id = R.id.J;
        // Eight Button lookups follow. Five of these views also become order-screen aliases in the
        // constructor, so a layout change here affects both names.
        Button saveButton = ViewBindings.findChildViewById(root, id);
        if (saveButton == null) {
            return missingId(root, id);
        }
        id = R.id.L;
        Button cancelButton = ViewBindings.findChildViewById(root, id);
        if (cancelButton == null) {
            return missingId(root, id);
        }
        id = R.id.P;
        Button deleteButton = ViewBindings.findChildViewById(root, id);
        if (deleteButton == null) {
            return missingId(root, id);
        }
        id = R.id.S;
        Button editButton = ViewBindings.findChildViewById(root, id);
        if (editButton == null) {
            return missingId(root, id);
        }
        id = R.id.U;
        Button addButton = ViewBindings.findChildViewById(root, id);
        if (addButton == null) {
            return missingId(root, id);
        }
        id = R.id.W;
        Button confirmButton = ViewBindings.findChildViewById(root, id);
        if (confirmButton == null) {
            return missingId(root, id);
        }
        id = R.id.b0;
        Button backButton = ViewBindings.findChildViewById(root, id);
        if (backButton == null) {
            return missingId(root, id);
        }
        id = R.id.n0;
        Button nextButton = ViewBindings.findChildViewById(root, id);
        if (nextButton == null) {
            return missingId(root, id);
        }
        id = R.id.o0;
        View bottomDivider = ViewBindings.findChildViewById(root, id);
        if (bottomDivider == null) {
            return missingId(root, id);
        }
        id = R.id.p0;
        Flow tagFlow = ViewBindings.findChildViewById(root, id);
        if (tagFlow == null) {
            return missingId(root, id);
        }
        id = R.id.N0;
        View tagDivider = ViewBindings.findChildViewById(root, id);
        if (tagDivider == null) {
            return missingId(root, id);
        }
        id = R.id.O0;
        Group tagGroup = ViewBindings.findChildViewById(root, id);
        if (tagGroup == null) {
            return missingId(root, id);
        }
        id = R.id.x1;
        Group errorGroup = ViewBindings.findChildViewById(root, id);
        if (errorGroup == null) {
            return missingId(root, id);
        }
        id = R.id.c3;
        ImageView coverImage = ViewBindings.findChildViewById(root, id);
        if (coverImage == null) {
            return missingId(root, id);
        }
        id = R.id.V3;
        MultiStateView stateView = ViewBindings.findChildViewById(root, id);
        if (stateView == null) {
            return missingId(root, id);
        }
        id = R.id.T4;
        // This lookup feeds both webView and descriptionWebView, so a missing web view fails both
        // names at once.
        SolnevelWebView webView = ViewBindings.findChildViewById(root, id);
        if (webView == null) {
            return missingId(root, id);
        }
        id = R.id.U4;
        View webDivider = ViewBindings.findChildViewById(root, id);
        if (webDivider == null) {
            return missingId(root, id);
        }
        id = R.id.e5;
        View webOverlay = ViewBindings.findChildViewById(root, id);
        if (webOverlay == null) {
            return missingId(root, id);
        }
        id = R.id.f5;
        Group loadingGroup = ViewBindings.findChildViewById(root, id);
        if (loadingGroup == null) {
            return missingId(root, id);
        }
        id = R.id.o5;
        View loadingDivider = ViewBindings.findChildViewById(root, id);
        if (loadingDivider == null) {
            return missingId(root, id);
        }
        id = R.id.t5;
        View emptyDivider = ViewBindings.findChildViewById(root, id);
        if (emptyDivider == null) {
            return missingId(root, id);
        }
        id = R.id.u5;
        Group listGroup = ViewBindings.findChildViewById(root, id);
        if (listGroup == null) {
            return missingId(root, id);
        }
        id = R.id.f6;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView == null) {
            return missingId(root, id);
        }
        id = R.id.l6;
        View listDivider = ViewBindings.findChildViewById(root, id);
        if (listDivider == null) {
            return missingId(root, id);
        }
        id = R.id.m6;
        Group footerGroup = ViewBindings.findChildViewById(root, id);
        if (footerGroup == null) {
            return missingId(root, id);
        }
        id = R.id.u6;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
        if (refreshLayout == null) {
            return missingId(root, id);
        }
        id = R.id.U6;
        // The toolbar is found the same way as plain children, so it must sit inside this layout's
        // tree, not in a host activity's layout.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) {
            return missingId(root, id);
        }
        id = R.id.g7;
        // Thirty TextView lookups follow, all of one type. An id placed under the wrong local
        // still compiles and passes every check; it only shows up as text in the wrong place.
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            return missingId(root, id);
        }
        id = R.id.h7;
        TextView subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            return missingId(root, id);
        }
        id = R.id.i7;
        TextView priceText = ViewBindings.findChildViewById(root, id);
        if (priceText == null) {
            return missingId(root, id);
        }
        id = R.id.j7;
        TextView quantityText = ViewBindings.findChildViewById(root, id);
        if (quantityText == null) {
            return missingId(root, id);
        }
        id = R.id.k7;
        TextView totalText = ViewBindings.findChildViewById(root, id);
        if (totalText == null) {
            return missingId(root, id);
        }
        id = R.id.B7;
        TextView dateText = ViewBindings.findChildViewById(root, id);
        if (dateText == null) {
            return missingId(root, id);
        }
        id = R.id.N7;
        TextView statusText = ViewBindings.findChildViewById(root, id);
        if (statusText == null) {
            return missingId(root, id);
        }
        id = R.id.T7;
        // nameText is later aliased as countdownText, and phoneText and detailText, just below,
        // become descriptionLabel and supportButton.
        TextView nameText = ViewBindings.findChildViewById(root, id);
        if (nameText == null) {
            return missingId(root, id);
        }
        id = R.id.b8;
        TextView phoneText = ViewBindings.findChildViewById(root, id);
        if (phoneText == null) {
            return missingId(root, id);
        }
        id = R.id.c8;
        TextView detailText = ViewBindings.findChildViewById(root, id);
        if (detailText == null) {
            return missingId(root, id);
        }
        id = R.id.o8;
        TextView noteText = ViewBindings.findChildViewById(root, id);
        if (noteText == null) {
            return missingId(root, id);
        }
        id = R.id.p8;
        TextView countText = ViewBindings.findChildViewById(root, id);
        if (countText == null) {
            return missingId(root, id);
        }
        id = R.id.L8;
        TextView labelText = ViewBindings.findChildViewById(root, id);
        if (labelText == null) {
            return missingId(root, id);
        }
        id = R.id.M8;
        TextView amountText = ViewBindings.findChildViewById(root, id);
        if (amountText == null) {
            return missingId(root, id);
        }
        id = R.id.F9;
        TextView discountText = ViewBindings.findChildViewById(root, id);
        if (discountText == null) {
            return missingId(root, id);
        }
        id = R.id.ia;
        // shippingText is also exposed as totalPriceText, so whatever this id points at in the
        // layout is what both names update.
        TextView shippingText = ViewBindings.findChildViewById(root, id);
        if (shippingText == null) {
            return missingId(root, id);
        }
        id = R.id.pa;
        TextView taxText = ViewBindings.findChildViewById(root, id);
        if (taxText == null) {
            return missingId(root, id);
        }
        id = R.id.qa;
        TextView hintText = ViewBindings.findChildViewById(root, id);
        if (hintText == null) {
            return missingId(root, id);
        }
        id = R.id.La;
        TextView codeText = ViewBindings.findChildViewById(root, id);
        if (codeText == null) {
            return missingId(root, id);
        }
        id = R.id.Ma;
        TextView summaryText = ViewBindings.findChildViewById(root, id);
        if (summaryText == null) {
            return missingId(root, id);
        }
        id = R.id.Va;
        TextView timeText = ViewBindings.findChildViewById(root, id);
        if (timeText == null) {
            return missingId(root, id);
        }
        id = R.id.Qb;
        TextView addressText = ViewBindings.findChildViewById(root, id);
        if (addressText == null) {
            return missingId(root, id);
        }
        id = R.id.Rb;
        TextView receiverText = ViewBindings.findChildViewById(root, id);
        if (receiverText == null) {
            return missingId(root, id);
        }
        id = R.id.Sb;
        TextView remarkText = ViewBindings.findChildViewById(root, id);
        if (remarkText == null) {
            return missingId(root, id);
        }
        id = R.id.ac;
        TextView couponText = ViewBindings.findChildViewById(root, id);
        if (couponText == null) {
            return missingId(root, id);
        }
        id = R.id.sc;
        TextView pointText = ViewBindings.findChildViewById(root, id);
        if (pointText == null) {
            return missingId(root, id);
        }
        id = R.id.zc;
        TextView balanceText = ViewBindings.findChildViewById(root, id);
        if (balanceText == null) {
            return missingId(root, id);
        }
        id = R.id.Ac;
        TextView rateText = ViewBindings.findChildViewById(root, id);
        if (rateText == null) {
            return missingId(root, id);
        }
        id = R.id.Tc;
        TextView weightText = ViewBindings.findChildViewById(root, id);
        if (weightText == null) {
            return missingId(root, id);
        }
        id = R.id.Uc;
        TextView sizeText = ViewBindings.findChildViewById(root, id);
        if (sizeText == null) {
            return missingId(root, id);
        }
        id = R.id.xd;
        View bottomSpacer = ViewBindings.findChildViewById(root, id);
        if (bottomSpacer == null) {
            return missingId(root, id);
        }
        id = R.id.yd;
        // Last lookup. Reaching the constructor call means all 66 views were found.
        Group bottomGroup = ViewBindings.findChildViewById(root, id);
        if (bottomGroup == null) {
            return missingId(root, id);
        }
        // root goes first, into the private root field, and the 66 locals follow in lookup order,
        // which is also the constructor's parameter order.
        return new AddressPageBinding(
            (CoordinatorLayout) root,
            headerDivider,
            addressGroup,
            addressView,
            footerDivider,
            emptyGroup,
            contentDivider,
            contentGroup,
            saveButton,
            cancelButton,
            deleteButton,
            editButton,
            addButton,
            confirmButton,
            backButton,
            nextButton,
            bottomDivider,
            tagFlow,
            tagDivider,
            tagGroup,
            errorGroup,
            coverImage,
            stateView,
            webView,
            webDivider,
            webOverlay,
            loadingGroup,
            loadingDivider,
            emptyDivider,
            listGroup,
            recyclerView,
            listDivider,
            footerGroup,
            refreshLayout,
            toolbar,
            titleText,
            subtitleText,
            priceText,
            quantityText,
            totalText,
            dateText,
            statusText,
            nameText,
            phoneText,
            detailText,
            noteText,
            countText,
            labelText,
            amountText,
            discountText,
            shippingText,
            taxText,
            hintText,
            codeText,
            summaryText,
            timeText,
            addressText,
            receiverText,
            remarkText,
            couponText,
            pointText,
            balanceText,
            rateText,
            weightText,
            sizeText,
            bottomSpacer,
            bottomGroup
        );
    }

    /**
     * Declared to return the binding type only so each branch in bind can be written as return
     * missingId(...). It always throws, so no value is ever returned.
     */
    @NonNull
    private static AddressPageBinding missingId(@NonNull View root, int id) {
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. If these resources do not know the id, the call throws
        // Resources.NotFoundException instead.
        String resourceName = root.getResources().getResourceName(id);
        // A NullPointerException marks the absent view at bind time, so callers never receive a
        // binding holding a null field.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
