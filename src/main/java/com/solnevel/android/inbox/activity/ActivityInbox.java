/*
 * Shows FragmentInbox, with empty arguments, in the inbox container. It looks the fragment up by
 * its class's simple name and adds it only when absent. When the activity is recreated, it reuses
 * the fragment the fragment manager restored instead of adding a second one.
 */
package com.solnevel.android.inbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.inbox.fragment.FragmentInbox;
import com.solnevel.android.library.R;

public class ActivityInbox extends BaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, ActivityInbox.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox);
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentByTag(FragmentInbox.class.getSimpleName()) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			Fragment fg = new FragmentInbox();
			Bundle b = new Bundle();
			fg.setArguments(b);
			ft.add(R.id.inbox_container, fg, FragmentInbox.class.getSimpleName());
			ft.commitAllowingStateLoss();
		}
	}
}
