/*
 * Shows balance history on its own screen. start launches this activity with a plain intent.
 * onCreate inflates the layout and, on a fresh launch only, adds a BalanceHistoryFragment created
 * with the arguments 1 and 3.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.fragment.BalanceHistoryFragment;

public class ActivityUnbilledHistories extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityUnbilledHistories.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0);

        // After recreation the fragment manager restores the fragment that was already added, so
        // adding it again here would put a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.f1,
            BalanceHistoryFragment.newInstance(1, 3),
            BalanceHistoryFragment.class.getSimpleName());
        transaction.commit();
    }
}
