/*
 * Shows a membership card and a list of collectable privileges, built from a MembershipInfo passed
 * in the arguments. onCreateView reads the arguments, finds and wires the views, and then
 * bindMembership fills in the card and the list. Collecting one privilege or all of them calls
 * PointApi on an io thread behind a loading dialog. On success the affected privileges are set to
 * status 2 in place, the list is redrawn, and a RefreshHomepageEvent is posted when the response
 * asks for it. The fragment is registered on EventBus from onCreate to onDestroy, so it also
 * receives the events it posts itself. Those events rebind it only when they carry membership
 * info.
 */
package com.solnevel.android.usercenter.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.CollectPrivilegeResponse;
import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipPrivilege;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPrivilege;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.activity.ActivityMembershipRanking;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;

import usercenter.ui.PrivilegeAdapter;

import app.util.DateTimeUtils;

import java.util.Date;

import app.net.RetrofitProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import deeplink.DeepLinkNavigator;
import app.common.HelpUrls;
import app.helpers.MembershipUtils;
import app.currency.DensityUtils;
import app.currency.DialogHelper;
import io.reactivex.schedulers.Schedulers;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MembershipFragment extends BaseFragment {

    /**
     * Current data for the card and the list. A refresh event can replace it, and the collect
     * callbacks read it to update privilege status.
     */
    private MembershipInfo membershipInfo;

    private ViewGroup cardContainer;
    private TextView rulesText;
    private TextView rulesLink;
    private ImageView levelIcon;
    private TextView levelText;
    private TextView titleText;
    private TextView infoText;
    private TextView nextLevelText;
    private TextView pointsLabel;
    private TextView pointsValue;
    private TextView validUntilText;
    private ViewGroup emptyPrivilegesView;
    private ViewGroup privilegesContainer;

    private Button collectAllButton;
    private PrivilegeAdapter privilegeAdapter;

    /**
     * Callback for the adapter's items. The position is passed through so that only that row is
     * redrawn after collecting.
     */
    private void onPrivilegeClick(MembershipPrivilege privilege, int position) {
        collectPrivilege2(privilege, position);
    }

    // -- Public methods ----------------------------------------------------------------------------------------------

    public static MembershipFragment newInstance(MembershipInfo membershipInfo) {
        // The info is stored in the arguments as a Serializable and read back by readArguments.
        MembershipFragment f = new MembershipFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_membership_info", membershipInfo);
        f.setArguments(args);
        return f;
    }

    // -- UI control --------------------------------------------------------------------------------------------------

    private void bindMembership() {
        // With no info, nothing is written and the views stay as they were inflated.
        if (membershipInfo == null) {
            return;
        }

        Membership membership = membershipInfo.getMembership();
        if (membership != null) {
            cardContainer.setVisibility(View.VISIBLE);
            levelText.setText(MembershipUtils.getDisplayText(requireContext(), membership.getMembershipLevel()));
            cardContainer.setBackground(MembershipUtils.getLevelDrawable(requireContext(), membership.getMembershipLevel()));


            // Levels 3, 4 and 5 use the dark text colour with the title unselected. Every other
            // level uses white with the title selected. Both branches set all eight text views, so
            // rebinding after a level change leaves no colour from the previous level.
            if(membership.getMembershipLevel() == 5 ||
                    membership.getMembershipLevel() == 4 ||
                    membership.getMembershipLevel() == 3){

                levelText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                titleText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                titleText.setSelected(false);
                infoText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                nextLevelText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                pointsLabel.setTextColor(getResources().getColor(R.color.membership_text_dark));
                pointsValue.setTextColor(getResources().getColor(R.color.membership_text_dark));
                rulesLink.setTextColor(getResources().getColor(R.color.membership_text_dark));
                rulesText.setTextColor(getResources().getColor(R.color.membership_text_dark));

            }else{
                levelText.setTextColor(Color.WHITE);
                titleText.setTextColor(Color.WHITE);
                titleText.setSelected(true);
                infoText.setTextColor(Color.WHITE);
                nextLevelText.setTextColor(Color.WHITE);
                pointsLabel.setTextColor(Color.WHITE);
                pointsValue.setTextColor(Color.WHITE);
                rulesLink.setTextColor(Color.WHITE);
                rulesText.setTextColor(Color.WHITE);
            }


            infoText.setText(MembershipUtils.getMembershipText(requireContext(), membership));
            // Shows the estimated level, formatted with the same display text used for the current
            // level.
            nextLevelText.setText(getString(R.string.estimated_level_format, MembershipUtils.getDisplayText(requireContext(), membership.getEstMembershipLevel())));
            pointsValue.setText(String.valueOf(membership.getCurrentExp()));
            rulesText.setText(MembershipUtils.getMembershipValueText(requireContext(), membership));
            levelIcon.setImageDrawable(MembershipUtils.getMembershipIcon(requireContext(), membership));

            // The expiry is treated as milliseconds since the epoch, as java.util.Date expects,
            // and shown as day/month/year.
            String validDate = DateTimeUtils.formatWithPattern(new Date(membership.getMembershipExpiry()),"dd/MM/yyyy");
            validUntilText.setText(getString(R.string.valid_until_format,validDate));
            validUntilText.setVisibility(View.VISIBLE);
        } else {
            cardContainer.setVisibility(View.GONE);
        }


        UserPrivilege userPrivilege = membershipInfo.getUserPrivilege();
        // The list is shown only when there is a non-empty privilege list. A null UserPrivilege, a
        // null list or an empty list all fall through to the empty view. The collect-all button
        // follows userPrivilege.canCollectAll().
        if (userPrivilege != null && userPrivilege.getPrivileges() != null && !userPrivilege.getPrivileges().isEmpty()) {
            //  List of privileges
            emptyPrivilegesView.setVisibility(View.GONE);
            privilegesContainer.setVisibility(View.VISIBLE);
            collectAllButton.setEnabled(userPrivilege.canCollectAll());
            privilegeAdapter.setPrivileges(userPrivilege.getPrivileges());
            // The listener is set again on each bind, replacing the previous one. A full
            // notifyDataSetChanged follows because after a refresh the list itself may be a
            // different one.
            privilegeAdapter.setOnPrivilegeClickListener(this::onPrivilegeClick);
            privilegeAdapter.notifyDataSetChanged();
        } else {
            privilegesContainer.setVisibility(View.GONE);
            emptyPrivilegesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The subscription goes to disposeOnDestroy, and both callbacks hide the loading dialog shown
     * here.
     */
    private void collectAllPrivileges2() {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
            .collectAllPrivileges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCollectAllSuccess, this::onCollectAllError));
    }

    /**
     * The lambda captures the clicked privilege and its adapter position, so the success handler
     * updates that exact row.
     */
    private void collectPrivilege2(MembershipPrivilege privilege, int position) {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
            .collectPrivilege(privilege.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onCollectPrivilegeSuccess(privilege, position, response), this::onCollectPrivilegeError));
    }

    // -- Argument reading --------------------------------------------------------------------------------------------

    private void readArguments() {
        // Runs on every view creation, so a recreated view starts again from the info given to
        // newInstance. This replaces any info that a refresh event had stored.
        Bundle arguments = getArguments();
        if (arguments != null) {
            membershipInfo = (MembershipInfo) arguments.getSerializable("extra_membership_info");
        }
    }

    // -- UI events ---------------------------------------------------------------------------------------------------

    private void initViews(@NonNull View root) {
        // Finds every view that bindMembership writes to, so it has to run before bindMembership.
        // The static click handlers need only the clicked view's context.
        cardContainer = root.findViewById(R.id.fl_card);
        levelText = root.findViewById(R.id.tv_level_text);

        titleText = root.findViewById(R.id.tv_title);
        titleText.setOnClickListener(MembershipFragment::onCouponsClick);

        infoText = root.findViewById(R.id.tv_info);
        nextLevelText = root.findViewById(R.id.tv_next_level);
        pointsLabel = root.findViewById(R.id.tv_point_label);
        pointsValue = root.findViewById(R.id.tv_point);
        rulesLink = root.findViewById(R.id.tv_rules_link);
        rulesLink.setOnClickListener(MembershipFragment::onRulesClick);
        rulesText = root.findViewById(R.id.tv_rules_text);
        levelIcon = root.findViewById(R.id.iv_membership_icon);
        validUntilText = root.findViewById(R.id.tv_valid_until);

        Button viewAll = root.findViewById(R.id.btn_view_all);
        viewAll.setOnClickListener(MembershipFragment::onBenefitsClick);

        Button viewRank= root.findViewById(R.id.btn_view_rank);
        viewRank.setOnClickListener(MembershipFragment::onRankingClick);

        emptyPrivilegesView = root.findViewById(R.id.rl_empty_privileges_view_);
        Button viewHelp = root.findViewById(R.id.btn_help);
        viewHelp.setOnClickListener(MembershipFragment::onHelpClick);

        privilegesContainer = root.findViewById(R.id.rl_privileges_container);
        collectAllButton = root.findViewById(R.id.btn_collect_all);
        collectAllButton.setOnClickListener(this::onCollectAllClick);

        RecyclerView rvPrivileges = root.findViewById(R.id.rv_privileges_list);
        // Privilege rows are separated by a 1dp line in #F2F2F2, inset 16dp at each end. The dp
        // values are converted to pixels through DensityUtils.
        new DividerBuilder(requireContext())
                .color(Color.parseColor("#F2F2F2"))
                .size(DensityUtils.dp2px(requireContext(), 1))
                .insets(DensityUtils.dp2px(requireContext(), 16), DensityUtils.dp2px(requireContext(), 16))
                .build()
                .addTo(rvPrivileges);
        // A new adapter is created with each view. It holds no privileges until bindMembership
        // passes them in.
        rvPrivileges.setAdapter(privilegeAdapter = new PrivilegeAdapter());
    }

    /**
     * A failure leaves the privileges and the button unchanged and only shows the request error
     * dialog.
     */
    private void onCollectAllError(Throwable throwable) throws Exception {
        hideLoadingDialog();

        DialogHelper.showRequestError(requireContext());
    }

    /**
     * Disables the button, sets every privilege in the stored info to status 2 in place, and
     * redraws the whole list. A refresh event is posted only when the response says one is needed.
     */
    private void onCollectAllSuccess(CollectPrivilegeResponse collectPrivilegeResponse) throws Exception {
        hideLoadingDialog();

        collectAllButton.setEnabled(false);
        for (MembershipPrivilege privilege : membershipInfo.getUserPrivilege().getPrivileges()) {
            privilege.setStatus(2);
        }
        privilegeAdapter.notifyDataSetChanged();

        if (collectPrivilegeResponse.isRefreshNeeded()) {
            EventBus.getDefault().post(new RefreshHomepageEvent());
        }
    }

    /**
     * Sets just this privilege to status 2 and redraws its row. It then asks canCollectAll again
     * so the collect-all button reflects the updated list.
     */
    private void onCollectPrivilegeSuccess(MembershipPrivilege privilege, int position, CollectPrivilegeResponse collectPrivilegeResponse) throws Exception {
        hideLoadingDialog();

        privilege.setStatus(2);
        privilegeAdapter.notifyItemChanged(position);

        UserPrivilege userPrivilege = membershipInfo.getUserPrivilege();
        collectAllButton.setEnabled(userPrivilege.canCollectAll());

        if (collectPrivilegeResponse.isRefreshNeeded()) {
            EventBus.getDefault().post(new RefreshHomepageEvent());
        }
    }

    private void onCollectPrivilegeError(Throwable throwable) throws Exception {
        hideLoadingDialog();

        DialogHelper.showRequestError(requireContext());
    }

    /**
     * Opens the coupons page through DeepLinkNavigator, using the clicked view's context.
     */
    private static void onCouponsClick(View view) {
        DeepLinkNavigator.openUrl(view.getContext(), HelpUrls.getCouponsUrl(view.getContext()));
    }

    private static void onRulesClick(View v) {
        MembershipUtils.showRules(v.getContext());
    }

    private static void onBenefitsClick(View v) {
        DeepLinkNavigator.openUrl(v.getContext(), HelpUrls.getBenefitsUrl(v.getContext()));
    }

    /**
     * Opens the membership ranking screen for the current month.
     */
    private static void onRankingClick(View v) {
        ActivityMembershipRanking.startCurrentMonth(v.getContext());
    }

    /**
     * Opens the same benefits URL as the view-all button.
     */
    private static void onHelpClick(View v) {
        DeepLinkNavigator.openUrl(v.getContext(), HelpUrls.getBenefitsUrl(v.getContext()));
    }

    private void onCollectAllClick(View v) {
        collectAllPrivileges2();
    }

    // -- Android -----------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is not guarded here; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_membership, container, false);

        // The order matters: the arguments supply membershipInfo, initViews creates the views and
        // the adapter, and only then can bindMembership write to them.
        readArguments();
        initViews(root);
        bindMembership();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event) {
        // An event with no user page, or a page with no membership info, leaves the card and list
        // as they are. Otherwise the new info replaces the old one and everything is bound again.
        UserPage userPage = event.getUserPage();
        if (userPage != null) {
            MembershipInfo info = userPage.getMembershipInfo();
            if (info != null) {
                membershipInfo = info;
                bindMembership();
            }
        }
    }
}
