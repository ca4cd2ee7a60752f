/*
 * Lists the users the current user has blocked and opens a user's profile when one is tapped. On
 * each onResume, and on each retry from the state view, it fetches the block list on an IO thread
 * and flattens it with extractBlockedUsers. On the main thread it then shows the empty state, the
 * error state or the adapter's items, and the subscription is handed to disposeOnDestroy.
 * setupViews must run before any load, because the callbacks use the adapter it creates.
 */
package com.solnevel.android.inbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.model.Block;

import adapter.BlockedUserAdapter;
import app.net.RetrofitProvider;
import databinding.ActivityBlockedListBinding;
import deeplink.DeepLinkNavigator;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.currency.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockedListActivity extends BaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, BlockedListActivity.class);
		context.startActivity(intent);
	}

	private ActivityBlockedListBinding binding;

	private BlockedUserAdapter adapter;

	// Only two consecutive rows of view type 2 get a visible divider between them
	private int getDividerSpacing(Grid grid, Divider cell, Drawable divider) {
		// With view types 1, 2, 2 for rows 0 to 2, only row 2 gets a 1 dp divider; rows 0 and 1
		// get 0.
		if (adapter.getItemViewType(cell.getOriginY()) == 2 && adapter.getItemViewType(cell.getOriginY() - 1) == 2) {
			return DensityUtils.dpToPx(this, 1.0F);
		} else {
			return 0;
		}
	}

	private void openUserProfile(User user) {
		DeepLinkNavigator.openUserProfile(this, user.getId());
	}

	private static List extractBlockedUsers(List<Block> blockList) throws Exception {
		List blockedUsers = new ArrayList<>();
		if (blockList != null) {
			for (Block block : blockList) {
				// Each block contributes its key followed by its blocked users. A block whose list
				// is null contributes only the key, and a null block list gives an empty result.
				blockedUsers.add(block.getKey());
				if(block.getBlockedUsers() != null) {
					blockedUsers.addAll(block.getBlockedUsers());
				}
			}
		}
		return blockedUsers;
	}

	private void onBlockListLoaded(List blockedUsers) throws Exception {
		if(blockedUsers.isEmpty()) {
			binding.stateView.showEmpty();
		} else {
			binding.stateView.showContent();
			adapter.setItems(blockedUsers, true);
		}
	}

	private void onBlockListError(Throwable throwable) throws Exception {
		binding.stateView.showError();
	}

	private void loadBlockList() {

		disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class)
				.getBlockList(null)
				.map(BlockedListActivity::extractBlockedUsers)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						this::onBlockListLoaded,
						this::onBlockListError));
	}

	private void setupViews() {
		initToolbar();
		binding.stateView.setRetry(
				R.drawable.ic_refresh,
				R.string.tap_to_retry,
				this::reloadBlockList);

		new DividerBuilder(this)
				.colorRes(R.color.divider)
				.sizeProvider(this::getDividerSpacing)
				.insets(DensityUtils.dpToPx(this, 16.0F), DensityUtils.dpToPx(this, 16.0F))
				.build()
				.addTo(binding.recyclerView);

		adapter = new BlockedUserAdapter();
		binding.recyclerView.setAdapter(adapter);
		adapter.setOnUserClickListener(this::openUserProfile);
	}

	/**
	 * Retry puts the state view into loading before fetching again; the load in onResume does not.
	 */
	private void reloadBlockList() {
		binding.stateView.showLoading();
		loadBlockList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = ActivityBlockedListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setupViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads on every return to the foreground, not only on first creation.
		loadBlockList();
	}
}
