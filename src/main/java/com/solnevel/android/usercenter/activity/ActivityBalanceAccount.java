/*
 * Shows a balance summary header above two tabs of balance history fragments. The state view holds
 * a summary view in slot 3 and an error view in slot 1, and the error view's retry calls
 * loadBalance, which posts LoadBalanceHistoriesEvent. Results arrive as UpdateBalanceDataEvent:
 * success fills the header, failure shows the error state.
 */
package com.solnevel.android.usercenter.activity;

import stateview.BalanceSummaryView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.LoadBalanceHistoriesEvent;
import com.solnevel.android.usercenter.event.UpdateBalanceDataEvent;
import com.solnevel.android.usercenter.fragment.BalanceHistoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import usercenter.databinding.TabsPanelBinding;

public class ActivityBalanceAccount extends BaseActivity {
    private TabsPanelBinding binding;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityBalanceAccount.class));
    }

    private void loadBalance() {
        binding.stateView.showLoading();
        EventBus.getDefault().post(new LoadBalanceHistoriesEvent(1));
    }

    private void openUnbilledHistories(View view) {
        ActivityUnbilledHistories.start(this);
    }

    /**
     * Position 0 gets the first title and any other position the second, matching the adapter's
     * two pages.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.q2 : R.string.M3);
    }

    @SuppressLint("DefaultLocale")
    private void showBalance(BalanceData balanceData) {
        // Formats the balance to two decimals; for example, 12.5 becomes "$12.50". The unbilled
        // amount is passed as a format argument to the string resource.
        binding.stateView.setViewState(0);
        binding.label2.setText(String.format("$%.2f", balanceData.getBalance()));
        binding.label3.setText(getString(R.string.L5, balanceData.getUnbilled()));
        binding.group.setVisibility(View.VISIBLE);
    }

    private void hideBalance() {
        // The error state is shown only while the tab layout is GONE. Otherwise a failure leaves
        // the header and tabs as they are.
        if (binding.tabLayout.getVisibility() == View.GONE) {
            binding.stateView.setViewState(1);
            binding.group.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TabsPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();

        binding.stateView.setViewForState(new BalanceSummaryView(this), 3);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::loadBalance);
        binding.stateView.setViewForState(errorView, 1);

        binding.group.setVisibility(View.GONE);
        binding.label3.setOnClickListener(this::openUnbilledHistories);

        // Swiping is turned off, so pages change only through the tabs linked by
        // TabLayoutMediator.
        binding.pager.setUserInputEnabled(false);
        binding.pager.setAdapter(new BalanceTabAdapter(this));
        new TabLayoutMediator(binding.tabLayout, binding.pager, ActivityBalanceAccount::configureTab).attach();

        // Registered after the views are set up, so a delivered event finds the bindings ready;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBalanceDataEvent(UpdateBalanceDataEvent event) {
        if (event.isSuccess()) {
            showBalance(event.getBalanceData());
        } else {
            hideBalance();
        }
    }

    /**
     * Two pages: position 0 builds a history fragment with argument 1, and position 1 builds one
     * with argument 2.
     */
    private static class BalanceTabAdapter extends FragmentStateAdapter {

        public BalanceTabAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return BalanceHistoryFragment.newInstance(position == 0 ? 1 : 2);
        }
    }
}
