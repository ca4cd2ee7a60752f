/*
 * Shows the user's orders as five tabs backed by a ViewPager. Each page is a MyOrderListFragment
 * that is built with its own filter values, and the tab titles come from string resources at
 * matching positions.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;

import usercenter.databinding.TabPagerBinding;

public class MyOrderListActivity extends BaseActivity {
    private TabPagerBinding binding;

    /**
     * Both ad hooks from BaseActivity are switched off on this screen.
     */
    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    /**
     * The TabLayout is linked before the adapter is set. It then picks up the adapter and builds
     * its tabs from getPageTitle.
     */
    private void setupViewPager() {
        initToolbar();
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(adapter);
        // With 5 pages, a limit of 4 on each side keeps every page loaded while the user swipes.
        binding.viewPager.setOffscreenPageLimit(4);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViewPager();
    }

    /**
     * getItem and getPageTitle must map the same positions. Position 0 and any position not listed
     * fall to the all-orders case (filter 0, title P2).
     */
    class OrderPagerAdapter extends FragmentStatePagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return MyOrderListFragment.newInstance(1);
            } else if (position == 2) {
                return MyOrderListFragment.newInstance(2);
            } else if (position == 3) {
                // Tab 3 passes two filter values, 3 and 4, while the other tabs pass one.
                return MyOrderListFragment.newInstance(3, 4);
            } else if (position == 4) {
                return MyOrderListFragment.newInstance(5);
            } else {
                return MyOrderListFragment.newInstance(0);
            }
        }

        /**
         * Must match the number of branches in getItem and getPageTitle.
         */
        @Override
        public int getCount() {
            return 5;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return getString(R.string.Z2);
            } else if (position == 2) {
                return getString(R.string.Y2);
            } else if (position == 3) {
                return getString(R.string.Q2);
            } else if (position == 4) {
                return getString(R.string.a3);
            } else {
                return getString(R.string.P2);
            }
        }
    }
}
