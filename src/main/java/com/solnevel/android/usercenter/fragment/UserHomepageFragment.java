/*
 * Specialises UserHomepageFragment2 for a user's homepage, built from a UserPage that is passed in
 * the arguments and stored in the inherited userPage field. It supplies the layout and two tabs,
 * feed and badges, and shows the owned badge count as the subtitle of tab 1. It also creates each
 * tab's child fragment and turns the settings button into a send-message button when the user can
 * be messaged. onCreate sets userPage before the view is built, because these hooks read it.
 */
package com.solnevel.android.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;
import com.solnevel.android.usercenter.R;

import java.util.ArrayList;
import java.util.List;

import deeplink.DeepLinkNavigator;

public class UserHomepageFragment extends UserHomepageFragment2 {

    private Button actionButton;

    /**
     * Opens a conversation with the given user by id, using the clicked view's context.
     */
    private static void openUserProfile(@NonNull UserInfo userInfo, @NonNull View view) {
        DeepLinkNavigator.openConversation(view.getContext(), userInfo.getId());
    }

    public static UserHomepageFragment newInstance(@NonNull UserPage userPage) {
        UserHomepageFragment f = new UserHomepageFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_user_page", userPage);
        f.setArguments(args);
        return f;
    }

    @Override
    protected String getTabSubtitle() {
        // Returns the badge count as text when the user owns at least one badge, so 3 badges give
        // "3". Missing membership info, a missing badge or a count of 0 all give null.
        if (userPage.getMembershipInfo() != null && userPage.getMembershipInfo().getUserBadge() != null) {
            UserBadge userBadge = userPage.getMembershipInfo().getUserBadge();
            if (userBadge.getOwnedCount() > 0) {
                return String.valueOf(userBadge.getOwnedCount());
            }
        }

        return null;
    }

    @Override
    protected int getSubtitleTabIndex() {
        return 1;
    }

    @Override
    protected float getBounceDiffY() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_homepage;
    }

    @Override
    protected List<String> getTabTitles() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_feed));
        tabTitles.add(getString(R.string.tab_badges));
        return tabTitles;
    }

    // -- Android -----------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userPage = (UserPage) args.getSerializable("key_user_page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The button is looked up before refreshUserInfo runs, because the override writes to it.
        actionButton = view.findViewById(R.id.btn_settings);
        refreshUserInfo();
        return view;
    }

    // -- Overridden methods ------------------------------------------------------------------------------------------

    @Override
    protected Fragment createFragment(int position) {
        // Tab 0 shows this user's feed with isPersonal false, so it has no header item. Every
        // other position gets the badge list from userPage.
        if (position == 0) {
            return UserFeedFragment.newInstance(userPage.getUser().getId(), false);
        } else {
            return BadgeListFragment.newInstance(false, userPage.getBadges());
        }
    }

    @Override
    protected void refreshUserInfo() {
        super.refreshUserInfo();

        // The button starts disabled with the unavailable label, so a rebind for a user who can no
        // longer be messaged falls back to that state.
        actionButton.setText(R.string.message_unavailable);
        actionButton.setEnabled(false);

        UserInfo userInfo = userPage.getUser();
        // Messaging requires a user who is not in the owner's blocked list and whose conversation
        // privacy type is not 2.
        if (userInfo != null && !userInfo.isInOwnerBlockedList() && userInfo.getConversationPrivacyType() != 2) {
            actionButton.setText(R.string.send_message);
            actionButton.setEnabled(true);
            actionButton.setOnClickListener(v -> openUserProfile(userInfo, v));
        }
    }
}
