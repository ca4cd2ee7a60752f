/*
 * Shows FragmentInbox either as the whole inbox or filtered to the buyers of one item. Starting
 * with startWithItemId makes onCreate fetch that item's buyer ids with RxJava behind a loading
 * dialog, then add the fragment with a comma-separated id list. startChatList hides the toolbar
 * and adds the unfiltered fragment straight away. The pending request is kept in
 * buyerIdsDisposable and disposed in onDestroy.
 */
package com.solnevel.android.inbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.inbox.fragment.FragmentInbox;
import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.buynsell.api.BuyAndSellApiRx;
import com.solnevel.android.uikit.toolbar.Toolbar;

import app.net.RetrofitProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Displays the chats about a particular item, or the whole inbox.
 */
public class ActivityBuyAndSellChatList extends BaseActivity {

    private Toolbar toolbar;
    private ImageButton backButton;
    private Disposable buyerIdsDisposable;

    /**
     * Start activity to display a chat list, which only contains chats with the buyers of a particular item.
     * @param context the context used to start the activity.
     * @param itemId the item for which to load the buyer chats.
     */
    public static void startWithItemId(Context context, int itemId) {
        Intent intent = new Intent(context, ActivityBuyAndSellChatList.class);
        intent.putExtra(INTENT_KEY_ITEM_ID, itemId);
        context.startActivity(intent);
    }

    /**
     * Start activity to display the inbox without an item filter and without the toolbar.
     * @param context the context used to start the activity.
     */
    public static void startChatList(Context context) {
        Intent intent = new Intent(context, ActivityBuyAndSellChatList.class);
        // onCreate checks only whether this extra is present, so its false value has no effect.
        intent.putExtra(INTENT_KEY_IS_CHAT_LIST, false);
        context.startActivity(intent);
    }

    private static final String INTENT_KEY_ITEM_ID = "INTENT_KEY_ITEM_ID";
    private static final String INTENT_KEY_IS_CHAT_LIST = "INTENT_KEY_IS_CHAT_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_and_sell_chat_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_IS_CHAT_LIST)) {
            toolbar.setVisibility(View.GONE);
            // This check skips adding a second inbox when the activity is recreated and the
            // fragment manager has already restored one.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
                showInboxFragment(false, null);
            }
            return;
        }
        backButton = findViewById(R.id.btn_back);
        // The back button opens the unfiltered inbox as a new activity; this activity is not
        // finished and stays on the stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChatList(ActivityBuyAndSellChatList.this);
            }
        });

        // With neither extra, nothing is loaded below the toolbar. The fragment check also stops a
        // second fetch after recreation.
        if (getIntent() != null && getIntent().hasExtra(INTENT_KEY_ITEM_ID)
                && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            loadBuyerIds();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending request from calling back into the destroyed activity.
        if (buyerIdsDisposable != null) {
            buyerIdsDisposable.dispose();
        }
        super.onDestroy();
    }

    private void showInboxFragment(boolean isChatList, String listOfBuyerIds) {
        Fragment fragment = new FragmentInbox();
        Bundle arguments = new Bundle();
        // Only the filtered case passes arguments; the unfiltered inbox gets an empty bundle.
        if (isChatList) {
            arguments.putBoolean("com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_IS_CHAT_LIST", isChatList);
            arguments.putString("com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_RECEIVER_IDS", listOfBuyerIds);
        }
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private void onBuyerIdsLoaded(List buyerIds) throws Exception {
        // For buyer ids [12, 57] the list becomes "12,57". An empty list gives "", which is
        // replaced by "0" so the fragment still receives a filter value.
        String listOfIds = TextUtils.join(",", buyerIds);
        if (listOfIds == null || listOfIds.length() == 0) {
            listOfIds = "0";
        }
        showInboxFragment(true, listOfIds);
    }

    private void onBuyerIdsError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        Toast.makeText(this, getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading dialog is hidden on completion or on error, not on each emitted list.
     */
    private void onBuyerIdsComplete() throws Exception {
        hideLoadingDialog();
    }

    private void loadBuyerIds() {
        showLoadingDialog();
        // A missing extra would read as item 0, but this method runs only when the extra is
        // present.
        int itemId = getIntent().getIntExtra(INTENT_KEY_ITEM_ID, 0);
        buyerIdsDisposable = RetrofitProvider.getService(BuyAndSellApiRx.class)
                .getBuyerIds(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBuyerIdsLoaded,
                        this::onBuyerIdsError,
                        this::onBuyerIdsComplete);
    }
}
