/*
 * Shows a homepage inside a MultiStateView: the signed-in user's page when the id is -1, or
 * another user's page by id. onCreate reads the id and page index from the intent, sets up the
 * toolbar and state views, and requests the page through Retrofit on an io thread, with results
 * handled on the main thread. The first successful load adds the fragment and builds the menu. A
 * later RefreshHomepageEvent with no page triggers a reload whose result is posted back as a
 * RefreshHomepageEvent carrying the new page. For other users, the menu toggles blocking and flips
 * the local flag only after the server call succeeds.
 */
package com.solnevel.android.usercenter.activity;

import stateview.BalanceSummaryView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;
import com.solnevel.android.usercenter.fragment.UserHomepageFragment;
import com.solnevel.android.usercenter.fragment.UserCenterFragment2;

import app.util.AppUtils;
import app.net.RetrofitProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Displays a user's homepage inside a <tt>MultiStateView</tt>.
 *
 * @see UserHomepageFragment
 */
public class ActivityUserProfile extends BaseActivity{

    private MultiStateView stateView;
    private Toolbar toolbar;
    /**
     * Comes from the loaded page's user, not from the intent, so it stays false until a page with
     * user info arrives; it decides which fragment and menu appear.
     */
    private boolean isMine;
    /**
     * -1 selects the signed-in user, and fetchUserPage then calls the own-homepage endpoint
     * instead of the by-id one.
     */
    private int userId;
    private UserPage userPage;
    /**
     * Passed only to UserCenterFragment2; the other-user fragment is created without it.
     */
    private int pageIndex;

    /**
     * Both starters pass page index 0. startMine passes -1, the same default readIntentExtras
     * uses, so an intent without the id extra also loads the own page.
     */
    private static void launch(Context context, int id, int index) {
        Intent intent = new Intent(context, ActivityUserProfile.class);
        intent.putExtra("intent_key_user_id", id);
        intent.putExtra("intent_key_page_index", index);
        context.startActivity(intent);
    }

    public static void startMine(Context context) {
        launch(context, -1, 0);
    }

    public static void startForUser(Context context, int userId) {
        launch(context, userId, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0);
        setupImmersiveMode();
        readIntentExtras();
        initViews();
        loadPage(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private io.reactivex.Observable<UserPage> fetchUserPage() {
        if (userId == -1) {
            return RetrofitProvider.getService(UserCenterApiRx.class).getMeHomePage();
        } else {
            return RetrofitProvider.getService(UserCenterApiRx.class).getUserHomePage(userId);
        }
    }

    /***
     * Read the intent extra data.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            pageIndex = intent.getIntExtra("intent_key_page_index", 0);
            userId = intent.getIntExtra("intent_key_user_id", -1);
        }
    }

    private void initViews() {
        toolbar = initToolbar(this::onMenuItemSelected);
        stateView = (MultiStateView) findViewById(R.id.R3);
        // State 3 holds the loading view and state 1 the error view with retry; showLoading,
        // showError and showContent switch among these and state 0.
        stateView.setViewForState(new BalanceSummaryView(this), 3, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        stateView.addViewForState(errorView, 1);
    }
    
    private void onBlockToggled() throws Exception {
        hideLoadingDialog();
        // Runs only after the block or unblock call succeeded. The menu is cleared before
        // updateMenu because inflate adds items to the existing menu, and the block label must
        // follow the new flag.
        userPage.getUser().setInBlockedList(!userPage.getUser().isInBlockedList());
        toolbar.getMenu().clear();
        updateMenu();
        Toast.makeText(this, userPage.getUser().isInBlockedList() ? R.string.d1 : R.string.e1, Toast.LENGTH_SHORT)
                .show();
    }

    private void onBlockFailed(Throwable throwable) throws Exception {
        // A failed call leaves the blocked flag and the menu as they were.
        hideLoadingDialog();
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.H3) {
            ActivityEditProfile.start(this);
            return true;
        } else if (id == R.id.J3) {
            ActivityPrivacySetting.start(this);
            return true;
        } else if(id == R.id.I3) {
            ActivityNotificationManage.start(this);
            return true;
        } else if (id == R.id.G3) {
            toggleBlock();
            return true;
        } else if (id == R.id.F3) {
            AppUtils.restartToFirstTab(this);
            return true;
        }
        return false;
    }

    private void onRetry() {
        // Shows the loading view, then repeats the non-refresh load, so success swaps in the
        // fragment and switches to content.
        showLoading();
        loadPage(false);
    }

    private void onPageLoaded(boolean isRefresh, UserPage userPage) throws Exception {
        // Stored on refreshes too, so toggleBlock and updateMenu use the newest user data.
        this.userPage = userPage;
        UserInfo userInfo = userPage.getUser();
        if (userInfo != null) {
            this.isMine = userInfo.isMe();
        }
        // A refresh rebuilds neither the fragment nor the menu; it posts the page to subscribers,
        // and this activity's own handler ignores the event because the page is not null.
        if(isRefresh) {
            EventBus.getDefault().post(new RefreshHomepageEvent(this.userPage));
        } else {
            showHomepageFragment();
            // Posting moves the switch to content to a later pass of the main thread's message
            // queue instead of doing it inside this callback.
            stateView.post(() -> showContent());
        }
    }

    private void onPageLoadFailed(boolean isRefresh, Throwable throwable) throws Exception {
        // A failed refresh keeps the current content and only logs; a failed first load shows the
        // error view, whose retry calls onRetry.
        if (isRefresh) {
            timber.log.Timber.tag("ActivityUserHomepage").d("refresh homepage failed ");
        } else {
            // show error view
            showError();
        }
    }

    private void loadPage(boolean isRefresh) {
        // The page is fetched on an io thread, and both callbacks run on the main thread because
        // they touch views.
        disposeOnDestroy(fetchUserPage()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pageResp -> onPageLoaded(isRefresh, pageResp), throwable -> onPageLoadFailed(isRefresh, throwable))
        );
    }

    private void updateMenu() {
        Menu menu = toolbar.getMenu();
        // The block item is looked up in whichever menu was inflated and null-checked; it is
        // relabelled only when the page belongs to another user.
        getMenuInflater().inflate(isMine ? R.menu.a : R.menu.b, menu);
        MenuItem blockButton = menu.findItem(R.id.G3);
        if (!isMine && blockButton != null && userPage.getUser() != null) {
            // The label shows one string while the user is blocked and another while not, and a
            // span over the whole text colours it red.
            String label = getString(userPage.getUser().isInBlockedList() ? R.string.T6 : R.string.N6);
            SpannableString spannableString = new SpannableString(label);
            int red = Color.parseColor("#EB5757");
            spannableString.setSpan(new ForegroundColorSpan(red), 0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockButton.setTitle(spannableString);
        }
    }

    /***
     * Show data finishing loading.
     */
    private void showContent() {
        // The toolbar is transparent over the content, while the error and loading states give it
        // a solid colour.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        stateView.setViewState(0);
    }

    /***
     * Show the error view.
     */
    private void showError() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.e));
        stateView.setViewState(1);
    }

    private void showLoading() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.e));
        stateView.setViewState(3);
    }

    private void showHomepageFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a new one on
        // top.
        if(isMine) {
            transaction.replace(R.id.f1,
                    UserCenterFragment2.newInstance(userPage, pageIndex),
                    UserCenterFragment2.class.getSimpleName());
        } else {
            transaction.replace(R.id.f1,
                    UserHomepageFragment.newInstance(userPage),
                    UserHomepageFragment.class.getSimpleName());
        }
        transaction.commit();
        // The menu is built only after the page arrives, because the menu resource and the block
        // label depend on isMine and the user's blocked flag.
        updateMenu();
    }

    private void toggleBlock() {
        // Does nothing until a page with user info has loaded; the loading dialog stays up until
        // one of the two callbacks hides it.
        if(userPage != null && userPage.getUser() != null){
            showLoadingDialog();
            io.reactivex.Completable requestCompletable;
            // The current flag picks the call: a blocked user gets an unblock request, any other
            // user a block request.
            if(userPage.getUser().isInBlockedList()) {
                requestCompletable = RetrofitProvider.getService(ConversationApiRx.class).postUnblock(userPage.getUser().getId());
            } else {
                requestCompletable = RetrofitProvider.getService(ConversationApiRx.class).postBlock(userPage.getUser().getId());
            }
            disposeOnDestroy(requestCompletable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onBlockToggled, this::onBlockFailed)
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event) {
        // This activity also receives the RefreshHomepageEvent it posts after each refresh; that
        // event carries a page, so the null check stops it from starting another load.
        if(event.getUserPage() == null) {
            // indicates a refresh event
            loadPage(true);
        }
    }
}
