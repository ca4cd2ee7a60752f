/*
 * Shows two swipeable tabs, followed writers first and joined groups second, and can open on a
 * chosen tab. start turns a tab name into an index extra. onCreate fills the pager adapter and
 * selects that index after onCreate returns.
 */
package com.solnevel.android.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.fragment.FollowingFragment;
import com.solnevel.android.usercenter.fragment.JoinedGroupsFragment;

import usercenter.ui.UserCenterPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityFollowing extends BaseActivity {

    private static final String EXTRA_SHOW_TAB =
            "com.solnevel.android.usercenter.activity.ActivityFollowing.EXTRA_SHOW_TAB";

    private ViewPager viewPager;
    private UserCenterPagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    /**
     * "writers" maps to 0, "group" to 1 and any other name to -1. A null or empty name adds no
     * extra, so onCreate falls back to tab 0.
     */
    public static void start(Activity activity, String showTab) {
        Intent intent = new Intent(activity, ActivityFollowing.class);
        if (!TextUtils.isEmpty(showTab)) {
            // show tab by name
            intent.putExtra(EXTRA_SHOW_TAB, showTab.equals("writers") ? 0 :
                                showTab.equals("group") ? 1 : -1);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q);

        tabLayout = findViewById(R.id.t1);
        viewPager = findViewById(R.id.u1);

        pagerAdapter = new UserCenterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Linking the tab bar to the pager keeps tab selection and paging in step.
        tabLayout.setupWithViewPager(viewPager);

        // prepare followings tab
        List<Fragment> tabs = new ArrayList<>();

        // The order of the fragments fixes the indexes used by start: 0 is following and 1 is
        // joined groups.
        tabs.add(new FollowingFragment());
        tabs.add(new JoinedGroupsFragment());

        pagerAdapter.setFragments(tabs, this);

        final int tabIndex =
                getIntent().getIntExtra(EXTRA_SHOW_TAB, 0);
        // The page switch is posted to the pager's message queue, so it runs after onCreate
        // returns rather than immediately.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(tabIndex);
            }
        });
    }
}
