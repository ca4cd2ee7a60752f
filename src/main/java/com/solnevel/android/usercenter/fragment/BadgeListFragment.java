/*
 * Shows the badges passed in through the fragment arguments as a grid and, for a personal list,
 * lets the user open a badge's details and wear it. newInstance packs the flag and list into a
 * Bundle. onCreateView reads them back through readArguments before initViews builds the list, so
 * the arguments must be set before the view is created. Wearing a badge calls the point API, marks
 * that badge as the only worn one in the list and posts a RefreshHomepageEvent over EventBus. The
 * fragment also listens for that event and, when it carries a user page, swaps in that page's
 * badges and reselects the empty or content state.
 */
package com.solnevel.android.usercenter.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.Orientation;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.android.restfulapi.usercenter.point.model.WearBadgeRequestBody;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;

import app.common.HelpUrls;
import app.net.RetrofitProvider;

import app.currency.DialogHelper;
import app.currency.DensityUtils;

import deeplink.DeepLinkNavigator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import imageloader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import stateview.EmptyView;

import usercenter.ui.BadgeAdapter;

import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Grid;

public class BadgeListFragment extends BaseFragment {

    private MultiStateView stateView;
    private BadgeAdapter badgeAdapter;

    /**
     * Read from "extra_is_personal"; when false the tip and help views stay hidden and badge
     * clicks do nothing.
     */
    private boolean isPersonal;
    /**
     * Badge list from the arguments, later replaced by event refreshes. It may be null, which
     * leads to the empty state, and its elements are changed in place when a badge is worn.
     */
    private List<Badge> badges;

    /**
     * Leaves both fields at their defaults (false and null) when no arguments were set. The cast
     * is unchecked, so whatever is stored under "extra_badges" must really be a list of Badge.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isPersonal = arguments.getBoolean("extra_is_personal");
            badges = (List<Badge>) arguments.getSerializable("extra_badges");
        }
    }

    private void initViews(View root) {
        TextView textView = root.findViewById(R.id.tv_badge_tip);
        textView.setVisibility(isPersonal ? View.VISIBLE : View.GONE);

        textView = root.findViewById(R.id.tv_badge_help);
        textView.setOnClickListener(BadgeListFragment::openBadgeHelp);
        textView.setVisibility(isPersonal ? View.VISIBLE : View.GONE);

        stateView = root.findViewById(R.id.multi_state_view);
        // State 2 gets the EmptyView, which is the state showEmpty switches to.
        stateView.setViewForState(new EmptyView(requireContext()), 2);

        RecyclerView recyclerView = root.findViewById(R.id.rv_badges);
        DividerBuilder dividerBuilder = new DividerBuilder(requireContext());
        // Gaps between items come from getItemSpacing and are built as empty space rather than
        // drawn lines.
        dividerBuilder.sizeProvider(this::getItemSpacing).asSpace().build().addTo(recyclerView);

        // The adapter gets the field's list, raw-typed and possibly null; an empty or missing list
        // selects the empty state just below.
        badgeAdapter = new BadgeAdapter((List) badges);
        badgeAdapter.setOnBadgeClickListener(this::onBadgeClick);
        recyclerView.setAdapter(badgeAdapter);

        if (badges == null || badges.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private static void openBadgeHelp(View v) {
        DeepLinkNavigator.openLinkSimple(v.getContext(), HelpUrls.getPrivacyUrl(v.getContext()));
    }

    /**
     * Horizontal dividers get 16 dp and all others 18 dp, converted to pixels with the current
     * context.
     */
    private int getItemSpacing(Grid grid, Divider divider, Drawable drawable) {
        if (divider.getOrientation() == Orientation.HORIZONTAL) {
            return DensityUtils.dp2px(requireContext(), 16);
        }
        return DensityUtils.dp2px(requireContext(), 18);
    }

    /**
     * The position is ignored, and a non-personal list never opens the detail dialog.
     */
    private void onBadgeClick(Badge badge, int position) {
        if (isPersonal) {
            showBadgeDialog(badge);
        }
    }

    public void showBadgeDialog(Badge badge) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View root = View.inflate(requireContext(), R.layout.dialog_badge_detail, null);
        AlertDialog dialog = builder.setView(root).create();
        // Clearing the window background leaves only the inflated layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(null);

        ImageView imageView = root.findViewById(R.id.iv_badge);
        // The image loads only when the badge has an image with a non-empty URL; otherwise the
        // view keeps what the layout gives it.
        if (badge.getImage() != null && !TextUtils.isEmpty(badge.getImage().getImageUrl())) {
            ImageLoader.with(requireContext())
                    .url(badge.getImage().getImageUrl())
                    .disableResize()
                    .into(imageView);
        }


        TextView textView = root.findViewById(R.id.tv_title);
        textView.setText(badge.getTitle());

        textView = root.findViewById(R.id.tv_desc);
        textView.setText(badge.getDesc());

        ProgressBar progressBar = root.findViewById(R.id.progress_bar);
        // Progress is amount out of count, e.g. count 10 and amount 4 fill the bar to four tenths.
        progressBar.setMax(badge.getCount());
        progressBar.setProgress(badge.getAmount());

        textView = root.findViewById(R.id.tv_upgrade_desc);
        textView.setText(badge.getUpgradeDesc());

        Button button = root.findViewById(R.id.btn_wear);
        // Wearing is offered only for an owned badge that is not already worn. The dialog is
        // passed along so a successful request can close it.
        button.setEnabled(badge.isOwned() && !badge.isWear());
        button.setOnClickListener(v -> wearBadge(badge, dialog, v));

        dialog.show();
    }


    /**
     * The list is stored only when its runtime class is Serializable, for example an ArrayList.
     * Otherwise no badges are saved and the fragment opens in the empty state.
     */
    public static BadgeListFragment newInstance(boolean isPersonal, @Nullable List<Badge> badges) {
        BadgeListFragment fragment = new BadgeListFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra_is_personal", isPersonal);
        if (badges instanceof Serializable) {
            args.putSerializable("extra_badges", (Serializable) badges);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a loading dialog, sends the badge id to the wear endpoint on the IO scheduler and
     * handles the result on the main thread. Both paths hide the loading dialog; on error the
     * badge dialog stays open so the user can try again.
     */
    private void wearBadge(Badge badge, AlertDialog dialog, View v) {
        showLoadingDialog();
        Disposable disposable = RetrofitProvider.getService(PointApi.class)
                .wearBadge(new WearBadgeRequestBody(badge.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoadingDialog();
                    Toast.makeText(requireContext(), R.string.badge_wear_success, Toast.LENGTH_SHORT).show();
                    // Clearing every badge's worn flag before setting this one leaves only this
                    // badge marked worn.
                    resetBadgeStates();
                    badge.setWear(true);
                    badgeAdapter.notifyDataSetChanged();
                    // Tells listening screens to refresh; this fragment's own handler ignores the
                    // event unless it carries a user page.
                    EventBus.getDefault()
                            .post(new RefreshHomepageEvent());
                    dialog.dismiss();

                }, throwable -> {
                    hideLoadingDialog();
                    DialogHelper.showNetworkError(requireContext());
                });

        disposeOnDestroy(disposable);
    }

    /**
     * Walks this.badges, which must be non-null; it is reached only after a badge in the list was
     * clicked.
     */
    private void resetBadgeStates() {
        for (Badge badge : this.badges) {
            badge.setWear(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy, so events arrive for the fragment's whole lifetime,
        // not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_badge_list, container, false);
        // Arguments must be read before initViews, which uses isPersonal and badges.
        readArguments();
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * An event without a user page is ignored. Otherwise the field and the adapter both switch to
     * the page's badges, which may be null and then show the empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event) {
        UserPage userPage = event.getUserPage();
        if (userPage != null) {
            this.badges = userPage.getBadges();
            badgeAdapter.setBadges(this.badges);
            badgeAdapter.notifyDataSetChanged();
            if (this.badges == null || this.badges.isEmpty()) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }

    private void showContent() {
        // State 0 is the one used whenever the list has items.
        stateView.setViewState(0);
    }

    private void showEmpty() {
        stateView.setViewState(2);
    }
}
