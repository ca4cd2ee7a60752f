/*
 * Shows the lucky draw screen. start packs a list of activity ids and a points-mode flag into the
 * intent. onCreate reads them back and hands them to a VoucherPagerAdapter inside a ViewPager2.
 * That pager is linked to a TabLayout whose tab titles come from configureTab.
 */
package com.solnevel.android.usercenter.point.interactivead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;

import analytics.Analytics;
import voucher.VoucherPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityLuckyDraw extends BaseActivity {
  public static void start(@NonNull Context context, ArrayList<Integer> activityIdList,
      boolean isLoginMode) {
    Intent starter = new Intent(context, ActivityLuckyDraw.class);
    starter.putExtra("INTENT_EXTRA_ACTIVITY_ID_LIST", activityIdList);
    starter.putExtra("INTENT_EXTRA_DRAW_BY_POINTS", isLoginMode);
    context.startActivity(starter);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Analytics.logEvent("view_lucky_draw");
    setContentView(R.layout.D);

    // Read back as Serializable because start stores the ArrayList that way; without the extra
    // this is null and reaches the adapter unchanged.
    List<Integer> activityIdList = (List<Integer>) getIntent().getSerializableExtra(
        "INTENT_EXTRA_ACTIVITY_ID_LIST");
    // Defaults to false when the screen is opened other than through start.
    boolean isLoginMode =
        getIntent().getBooleanExtra("INTENT_EXTRA_DRAW_BY_POINTS", false);

    initToolbar();

    ViewPager2 viewPager = findViewById(R.id.td);
    TabLayout tabLayout = findViewById(R.id.M6);

    VoucherPagerAdapter adapter = new VoucherPagerAdapter(this);
    viewPager.setAdapter(adapter);

    adapter.setItems(activityIdList, isLoginMode);

    TabLayoutMediator mediator =
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab, position));
    mediator.attach();
  }

  private static void configureTab(TabLayout.Tab tab, int position) {
    // Position 0 gets one title and every other position gets the second one.
    tab.setText(position == 0 ? R.string.l : R.string.i);
  }
}
