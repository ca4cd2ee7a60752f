/*
 * Shows a user's centre page with three tabs (membership, feed and badges) and adds membership and
 * badge details to the profile header that the base homepage fragment builds. onCreateView lets
 * the base class inflate the layout, then finds three header labels, hides them and fills them
 * through refreshUserInfo. refreshUserInfo runs the base refresh, resets the labels and shows each
 * one only when userPage carries the matching data. When a profile-edit event arrives on the main
 * thread, the cached userPage is updated and the header is refreshed.
 */
package com.solnevel.android.usercenter.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.helpers.MembershipUtils;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.EditProfileEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user center page with three tabs: membership, feed and badges.
 */
public class UserCenterFragment2 extends UserHomepageFragment2 {

    /**
     * Assigned in onCreateView and read by refreshUserInfo, which sets their text and visibility
     * on each refresh.
     */
    private TextView membershipTagView, membershipPointsView;

    private TextView badgeCountView;

    /**
     * The page may be null and the tab index is not range-checked here. Both go into the
     * fragment's argument bundle, which Android keeps across fragment recreation.
     */
    public static UserCenterFragment2 newInstance(@Nullable UserPage userPage, int initTabIndex) {
        UserCenterFragment2 fragment = new UserCenterFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_user_page", userPage);
        bundle.putInt("key_page_index", initTabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTabSubtitle() {
        // Both links in the chain are null-checked, but userPage itself is used unchecked. For
        // owned 3 of 10 badges the subtitle is "3/10". When the total count is 0 or below, null is
        // returned and no subtitle is set.
        if (userPage.getMembershipInfo() != null && userPage.getMembershipInfo().getUserBadge() != null) {
            UserBadge badge = userPage.getMembershipInfo().getUserBadge();
            if (badge.getCount() > 0) {
                return String.format(Locale.US, "%d/%d", badge.getOwnedCount(), badge.getCount());
            }
        }
        return null;
    }

    @Override
    protected int getSubtitleTabIndex() {
        // Puts the badge fraction from getTabSubtitle on the third tab, which createFragment fills
        // with BadgeListFragment.
        return 2;
    }

    @Override
    protected float getBounceDiffY() {
        return 48f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.s0;
    }

    @Override
    protected @NonNull List<String> getTabTitles() {
        // The order of the titles must match the positions in createFragment: 0 for membership, 1
        // for feed, 2 for badges.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.I2));
        titles.add(getString(R.string.m3));
        titles.add(getString(R.string.d2));
        return titles;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout first, because the findViewById calls below need the
        // inflated view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        membershipTagView = view.findViewById(R.id.D9);
        membershipPointsView = view.findViewById(R.id.wc);
        badgeCountView = view.findViewById(R.id.v7);
        membershipTagView.setVisibility(View.GONE);
        membershipPointsView.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the badge label's space in the layout while it is empty.
        badgeCountView.setVisibility(View.INVISIBLE);
        refreshUserInfo();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditProfileEvent(EditProfileEvent event) {
        User user = event.getUser();
        if(user == null){
           return;
        }
        // The event's user is merged into the cached page and not reloaded. Each field is copied
        // only when both the old and new values are non-empty and they differ. An edit from "A" to
        // "B" updates the name, while an empty new name is ignored.
        if (userPage != null) {
            if(!TextUtils.isEmpty(this.userPage.getAvatarUrl()) && !TextUtils.isEmpty(user.getAvatar())
                    && !TextUtils.equals(this.userPage.getAvatarUrl(), user.getAvatar())) {
                // The new avatar URL is written into the avatar object already held by the cached
                // user.
                this.userPage.getUser().getAvatar().setUrl(user.getAvatar());
                refreshUserInfo();
            }

            if(!TextUtils.isEmpty(this.userPage.getUserName()) && !TextUtils.isEmpty(user.getName())
                    && !TextUtils.equals(this.userPage.getUserName(), user.getName())) {
                this.userPage.getUser().setName(user.getName());
                refreshUserInfo();
            }
        }
    }

    @Override
    protected Fragment createFragment(int position) {
        // Any position above 1 falls through to the badge list.
        if (position == 0) {
            return MembershipFragment.newInstance(userPage.getMembershipInfo());
        } else if (position == 1) {
            return UserFeedFragment.newInstance(userPage.getUser().getId(), true);
        } else {
            return BadgeListFragment.newInstance(true,
                    userPage.getBadges());
        }
    }

    @Override
    protected void refreshUserInfo() {
        super.refreshUserInfo();
        // Every label is reset before its data is read, so a label shown by an earlier refresh is
        // hidden again if that data is now missing.
        membershipTagView.setVisibility(View.GONE);
        membershipPointsView.setVisibility(View.GONE);
        badgeCountView.setVisibility(View.INVISIBLE);
        MembershipInfo membershipInfo = userPage.getMembershipInfo();
        if (membershipInfo != null) {
            Membership membership = membershipInfo.getMembership();
            if (membership != null) {
                String levelDisplay = MembershipUtils.getDisplayText(requireContext(), membership.getMembershipLevel());
                // The level tag is shown only when MembershipUtils returns non-empty display text.
                // Its text colour and background tint are taken from the same level.
                if (!TextUtils.isEmpty(levelDisplay)) {
                    membershipTagView.setVisibility(View.VISIBLE);
                    membershipTagView.setText(levelDisplay);
                    membershipTagView.setTextColor(MembershipUtils.getLevelTextColor(requireContext(), membership.getMembershipLevel()));
                    int color = MembershipUtils.getLevelColor(membership.getMembershipLevel());
                    membershipTagView.setBackgroundTintList(ColorStateList.valueOf(color));
                }
                int rank = membership.getTopLastMonth();
                // Only ranks 1 to 100 are shown. Rank 42 shows the X6 string followed by "42",
                // while 0 or 101 leaves the label hidden.
                if (rank > 0 && rank <= 100) {
                    membershipPointsView.setVisibility(View.VISIBLE);
                    membershipPointsView.setText(String.format(Locale.US, "%s%d", getString(R.string.X6), rank));
                }
            }
            UserBadge userBadge = membershipInfo.getUserBadge();
            // The badge count uses a plural resource, with the owned count picked as the quantity
            // and also passed as the format argument.
            if (userBadge != null && userBadge.getOwnedCount() > 0) {
                badgeCountView.setVisibility(View.VISIBLE);
                badgeCountView.setText(getResources()
                        .getQuantityString(R.plurals.c, userBadge.getOwnedCount(), userBadge.getOwnedCount()));
            }
        }
    }
}
