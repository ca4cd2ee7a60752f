/*
 * Hosts a lucky-draw screen that subclasses specialise by supplying a layout and extra content.
 * The fragment loads the activity data by id, fills the prize list and the draw button, and then
 * fetches recent winners. Draws, voucher lists, voucher redemption, rules and rewarded-ad configs
 * are each a separate network call that reports back on the main thread. The activityData and
 * playerChance fields are shared by almost every method, so those methods assume the first load
 * has succeeded. Registration with the event bus spans onCreateView to onDestroy, and a login
 * event reloads the activity.
 */
package app.luckydraw;

import stateview.BalanceSummaryView;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.HelpUrls;
import app.currency.DialogHelper;
import app.net.RetrofitProvider;
import app.util.AppUtils;
import app.util.ToastHelper;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.luckydraw.api.LuckyDrawApi;
import com.solnevel.android.restfulapi.luckydraw.model.ActivityData;
import com.solnevel.android.restfulapi.luckydraw.model.CumulativeVoucher;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PlayerChance;
import com.solnevel.android.restfulapi.luckydraw.model.Prize;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.restfulapi.luckydraw.model.RedeemCumulativeVoucherRequest;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import deeplink.DeepLinkNavigator;

import session.SessionManager2;

import imageloader.ImageLoader;

import account.UserManager;

import adloader.RewardedAdLoader;

import adconfig.AdConfigUtils;
import adconfig.AdPlatformUtils;

import voucher.VoucherListAdapter;

import divider.DividerBuilder;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for the draw screens; subclasses must provide getLayoutId and loadContent, and can
 * hook into onDrawStart and onDrawResult to animate a draw.
 */
public abstract class LuckyDrawFragment extends BaseFragment {

    /**
     * Switches the screen among content, error and loading states; the loading view is set up in
     * onViewCreated and the error view's retry button reloads the data.
     */
    protected MultiStateView stateView;
    protected TextView rulesButton;
    protected TextView voucherButton;
    protected TextView drawButton;
    protected LinearLayout prizeContainer;
    protected TextView pointsText;
    protected TextView winnersText;

    /**
     * Null until onActivityLoaded runs; the voucher, draw, stats and winners code reads its id and
     * counts without a null check.
     */
    protected ActivityData activityData;
    /**
     * Written only by updateDrawButton, and only when it gets a non-null value, so it keeps the
     * last known chances if a later response carries none.
     */
    protected PlayerChance playerChance;
    /**
     * Read from the arguments in onCreateView and stays 0 when the fragment has no arguments.
     */
    protected int activityId;
    /**
     * Chooses between the points mode, which needs a login and shows the stats dialog, and the ad
     * mode, which offers rewarded ads once chances run out.
     */
    protected boolean drawByPoints;
    protected boolean isRedeeming;

    /**
     * Binds the views declared in the layout from getLayoutId, wires the rules and voucher
     * buttons, installs the loading and error views, and then starts the first load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateView = view.findViewById(R.id.state_view);
        rulesButton = view.findViewById(R.id.btn_rules);
        voucherButton = view.findViewById(R.id.btn_voucher);
        drawButton = view.findViewById(R.id.btn_draw);
        prizeContainer = view.findViewById(R.id.prize_container);
        pointsText = view.findViewById(R.id.tv_prize_count);
        winnersText = view.findViewById(R.id.tv_winners);

        rulesButton.setOnClickListener(this::onRulesClick);
        voucherButton.setOnClickListener(this::onVoucherClick);

        // view states: 0 content, 1 error, 2 empty, 3 loading
        stateView.setViewForState(new BalanceSummaryView(getContext()), 3, true);

        // The error view is shown by onActivityError, and its retry goes back to the loading state
        // before it reloads.
        ErrorView errorView = new ErrorView(getContext());
        errorView.setRetryListener(this::onRetryClick);
        stateView.addViewForState(errorView, 1);

        // The first load runs here, after every view field is bound, because onActivityLoaded and
        // bindActivity write into those views.
        loadActivity();
    }

    /**
     * Pairs with the registration in onCreateView, so login events stop arriving once the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Registers for login events, restores the arguments written by putArguments and inflates the
     * subclass layout.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // onCreateView can run again for the same instance when the view is recreated, and the
        // check stops a second registration.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // The keys must match those in putArguments; without arguments both fields keep their
        // defaults of 0 and false.
        if (getArguments() != null) {
            activityId = getArguments().getInt("ARG_ACTIVITY_ID");
            drawByPoints = getArguments().getBoolean("ARG_DRAW_BY_POINTS");
        }

        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly; a login or account
     * change refreshes the chances and the draw button.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent ev) {
        loadActivity();
    }

    /**
     * The layout must contain every view id that onViewCreated looks up, or the binding there
     * fails.
     */
    public abstract int getLayoutId();

    /**
     * Subclass factories call this before the fragment is attached; onCreateView reads the same
     * two keys back.
     */
    protected void putArguments(int id, boolean drawByPoints) {
        Bundle args = new Bundle();
        args.putInt("ARG_ACTIVITY_ID", id);
        args.putBoolean("ARG_DRAW_BY_POINTS", drawByPoints);
        setArguments(args);
    }

    private static void closeVoucherDialog(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Displays the voucher's redeem value in a small dialog whose only button closes it.
     */
    private void showVoucherAmountDialog(CumulativeVoucher voucher) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.VoucherDialog);
        dialog.setContentView(R.layout.dialog_voucher_amount);
        dialog.show();

        TextView tvReward = dialog.findViewById(R.id.tv_reward);
        TextView btnClose = dialog.findViewById(R.id.btn_ok);
        tvReward.setText(getString(R.string.voucher_amount, voucher.getRedeemValue()));
        btnClose.setOnClickListener(v -> closeVoucherDialog(dialog, v));
    }

    /**
     * Opens a contact-entry dialog for a voucher that can be redeemed; voucherDialog is the open
     * voucher list, which a successful redeem also closes.
     */
    private void showRedeemDialog(CumulativeVoucher voucher, Dialog voucherDialog) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.VoucherDialog);
        dialog.setContentView(R.layout.dialog_redeem_voucher);
        dialog.show();

        EditText etPhoneNumber = dialog.findViewById(R.id.et_phone_number);
        TextView btnAction = dialog.findViewById(R.id.btn_action);

        // Prefills the field only for a logged-in user, preferring the phone number and falling
        // back to the email when the phone is empty.
        if (SessionManager2.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
                etPhoneNumber.setText(UserManager.getInstance().getUser().getPhone());
            } else if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getEmail())) {
                etPhoneNumber.setText(UserManager.getInstance().getUser().getEmail());
            }
        }

        // The same button later becomes the Done button, because onRedeemSuccess replaces this
        // listener.
        btnAction.setOnClickListener(v -> redeemVoucher(etPhoneNumber, voucher, dialog, btnAction, voucherDialog, v));
    }

    /**
     * Sends a redeem request for the voucher, using the entered text as the contact, and routes
     * the result to onRedeemSuccess or onRedeemError.
     */
    private void redeemVoucher(
            EditText etPhoneNumber,
            CumulativeVoucher voucher,
            AppCompatDialog dialog,
            TextView btnAction,
            Dialog voucherDialog,
            View v) {
        String phoneNumber = etPhoneNumber.getText().toString();
        // The field accepts either a phone number or an email address; anything matching neither
        // shows a message and sends no request.
        if (AppUtils.isValidPhone(phoneNumber)
                || AppUtils.isEmailFormat(phoneNumber)) {
            showLoadingDialog(2);
            // Both the success and the error path hide the loading dialog shown just above.
            disposeOnDestroy(RetrofitProvider.getService(LuckyDrawApi.class)
                    .redeemCumulativeVouchers(
                            activityData.getId(),
                            new RedeemCumulativeVoucherRequest(voucher.getCumulativeVoucherId(), phoneNumber))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(() -> onRedeemSuccess(dialog, etPhoneNumber, btnAction, voucherDialog),
                            this::onRedeemError));
        } else {
            DialogHelper.showMessage(getContext(), getString(R.string.invalid_contact));
        }
    }

    /**
     * Reuses the open redeem dialog as a success screen rather than opening a new one: the title
     * changes, the input is hidden, and the action button turns into Done.
     */
    private void onRedeemSuccess(AppCompatDialog dialog,
                                 EditText etPhoneNumber,
                                 TextView btnAction,
                                 Dialog voucherDialog) throws Exception {
        hideLoadingDialog();
        TextView tvTitle = dialog.findViewById(R.id.tv_reward);
        tvTitle.setText(R.string.redeem_success);
        etPhoneNumber.setVisibility(View.INVISIBLE);
        btnAction.setText(R.string.done);
        btnAction.setOnClickListener(v -> closeRedeemSuccess(dialog, voucherDialog, v));
    }

    /**
     * The redeem dialog stays open, so the user can correct the contact and try again.
     */
    private void onRedeemError(Throwable e) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(getContext());
    }

    /**
     * Closes both the redeem dialog and the voucher list underneath it, so the list never shows a
     * voucher's state from before the redeem.
     */
    private static void closeRedeemSuccess(AppCompatDialog dialog, Dialog voucherDialog, View v) {
        dialog.dismiss();
        voucherDialog.dismiss();
    }

    /**
     * Status 1 shows the voucher amount, and status 2 leads to login or to redemption; vouchers
     * with any other status ignore the tap.
     */
    private void onVoucherSelected(AppCompatDialog dialog, CumulativeVoucher voucher) {
        if (voucher.getStatus() == 1) {
            showVoucherAmountDialog(voucher);
        } else if (voucher.getStatus() == 2) {
            if (!SessionManager2.getInstance().isLoggedIn()) {
                DeepLinkNavigator.openLogin(getContext());
            } else {
                showRedeemDialog(voucher, dialog);
            }
        }
    }

    /**
     * Lists the player's cumulative vouchers for the current activity in a dialog; a logged-out
     * user is sent to login and no dialog opens.
     */
    protected void showVoucherDialog() {
        if (!SessionManager2.getInstance().isLoggedIn()) {
            DeepLinkNavigator.openLogin(getContext());
            return;
        }

        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.LuckyDrawDialog);
        dialog.setContentView(R.layout.dialog_vouchers);
        dialog.show();

        dialog.findViewById(R.id.btn_close)
                .setOnClickListener(v -> closeVouchersDialog(dialog, v));

        MultiStateView stateView = dialog.findViewById(R.id.state_view);
        RecyclerView rvVouchers = dialog.findViewById(R.id.rv_vouchers);

        // The dialog has its own state view, separate from the fragment's, holding a loading
        // layout for state 3 and an empty layout for state 2.
        View loadingLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_vouchers_loading, stateView, false);
        stateView.setViewForState(loadingLayout, 3, true);

        View emptyLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_vouchers_empty, stateView, false);
        stateView.addViewForState(emptyLayout, 2);

        new DividerBuilder(getContext())
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(ContextCompat.getColor(getContext(), R.color.divider))
                .build()
                .attachTo(rvVouchers);

        // Each tap goes to onVoucherSelected along with this dialog, so a later redeem can close
        // it.
        VoucherListAdapter adapter = new VoucherListAdapter();
        adapter.setListener(voucher -> onVoucherSelected(dialog, voucher));
        rvVouchers.setAdapter(adapter);

        // A failed request shows an error and closes the dialog, while a successful one fills the
        // list or shows the empty state.
        disposeOnDestroy(
                RetrofitProvider.getService(LuckyDrawApi.class)
                        .getCumulativeVouchers(activityData.getId())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(vouchers -> updateVoucherList(adapter, stateView, vouchers),
                                e -> onVouchersError(dialog, e))
        );
    }

    /**
     * Dismisses the vouchers dialog so that it does not stay stuck on the loading layout.
     */
    private void onVouchersError(AppCompatDialog dialog, Throwable e) throws Exception {
        DialogHelper.showError(getContext());
        dialog.dismiss();
    }

    /**
     * An empty list leaves the adapter untouched and switches to the empty layout, while a
     * non-empty list replaces the items and shows the content.
     */
    private static void updateVoucherList(VoucherListAdapter adapter,
                                          MultiStateView stateView,
                                          List<CumulativeVoucher> vouchers) throws Exception {
        if (vouchers.size() > 0) {
            adapter.setItems(vouchers, true);
            stateView.setViewState(0);
        } else {
            stateView.setViewState(2);
        }
    }

    private static void closeVouchersDialog(AppCompatDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Only the rules and voucher buttons are toggled; the draw button is not, and draw2 uses this
     * to lock them while a request is in flight.
     */
    protected void setButtonsEnabled(boolean enabled) {
        rulesButton.setEnabled(enabled);
        voucherButton.setEnabled(enabled);
    }

    /**
     * Shows the points needed per draw, the current points balance and the chances left, with an
     * action button that starts a draw; playerChance and activityData must already be set.
     */
    protected void showPlayerStatsDialog() {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.LuckyDrawDialog);
        dialog.setContentView(R.layout.dialog_player_stats);
        dialog.show();

        TextView tvPointsToSpin = dialog.findViewById(R.id.tv_points_to_spin);
        TextView tvPoints = dialog.findViewById(R.id.tv_points);
        TextView tvSpinChances = dialog.findViewById(R.id.tv_spin_chances);
        TextView btnAction = dialog.findViewById(R.id.btn_action);

        dialog.findViewById(R.id.btn_close)
                .setOnClickListener(v -> closeStatsDialog(dialog, v));

        // The action label shows the same points-per-draw value as the first line.
        btnAction.setOnClickListener(v -> onStatsDrawClick(dialog, v));

        tvPointsToSpin.setText(getContext().getString(R.string.points_to_draw, activityData.getPointsToDraw()));
        tvPoints.setText(getContext().getString(R.string.points_balance, activityData.getPoints()));
        tvSpinChances.setText(getContext().getString(R.string.draw_chances_left, playerChance.getLeft()));
        btnAction.setText(getContext().getString(R.string.draw_with_points, activityData.getPointsToDraw()));
    }

    /**
     * The draw starts before the dialog closes, and its result arrives later through onDrawSuccess
     * or onDrawError.
     */
    private void onStatsDrawClick(AppCompatDialog dialog, View v) {
        draw2();
        dialog.dismiss();
    }

    private static void closeStatsDialog(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Opens the voucher list from the prize dialog; showVoucherDialog may redirect to login
     * instead.
     */
    private void onPrizeVouchersClick(AppCompatDialog dialog, View view) {
        showVoucherDialog();
        dialog.dismiss();
    }

    /**
     * Shows the won prize with its image, its name and a message about extra spins or voucher
     * expiry, plus buttons to close, draw again or view vouchers.
     */
    protected void showPrizeDialog(@Nullable PrizeResult prizeResult) {
        // A dialog cannot be attached to a missing or finishing activity, which can happen when a
        // draw result arrives late.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Position 0 results produce no dialog, matching bindActivity, which also leaves position
        // 0 prizes out of the list.
        if (prizeResult == null || prizeResult.getPosition() == 0) {
            return;
        }

        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.LuckyDrawDialog);
        dialog.setContentView(R.layout.dialog_prize);
        dialog.show();

        View btnClose = dialog.findViewById(R.id.btn_close);
        View btnDraw = dialog.findViewById(R.id.btn_draw_again);
        View btnVoucher = dialog.findViewById(R.id.btn_view_vouchers);
        btnClose.setOnClickListener(v -> closePrizeDialog(dialog, v));
        btnDraw.setOnClickListener(v -> onPrizeDrawClick(dialog, v));
        btnVoucher.setOnClickListener(v -> onPrizeVouchersClick(dialog, v));

        if (prizeResult.getImage() != null) {
            ImageView ivImage = dialog.findViewById(R.id.iv_image);
            ImageLoader.with(this)
                    .url(prizeResult.getImage().getUrl())
                    .into(ivImage);
        }

        TextView tvReward = dialog.findViewById(R.id.tv_reward);
        TextView tvVoucherMessage = dialog.findViewById(R.id.tv_voucher_message);

        // Both values default to 0 when the result has no properties, which leads to the voucher
        // message with 0 days; the plural quantity is the value truncated, so 2.0 spins picks the
        // quantity 2 form.
        double spin = 0;
        double expiredDays = 0;
        if (prizeResult.getProperties() != null) {
            spin = prizeResult.getProperties().getSpin();
            expiredDays = prizeResult.getProperties().getExpiredDays();
        }
        // A missing name becomes an empty string, so the format argument is never null.
        String prizeName = "";
        if (!TextUtils.isEmpty(prizeResult.getName())) {
            prizeName = prizeResult.getName();
        }
        tvReward.setText(getString(R.string.prize_won, prizeName));
        // spin and expiredDays are doubles, so the messages must use a floating or %s specifier.
        // A %d here would throw IllegalFormatConversionException. A won spin names its spins, a
        // voucher its days.
        tvVoucherMessage.setText(spin > 0
                ? getResources().getQuantityString(R.plurals.prize_spin_message, (int) spin, spin)
                : getResources().getQuantityString(R.plurals.prize_voucher_message, (int) expiredDays, expiredDays));
    }

    private static void closePrizeDialog(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Starts another draw straight from the prize dialog; draw2 may instead open login or the
     * draw-limit dialog.
     */
    private void onPrizeDrawClick(AppCompatDialog dialog, View view) {
        draw2();
        dialog.dismiss();
    }

    /**
     * Sets the draw button's label and action from login state, draw mode and chances left, and
     * stores the new chances when they are present.
     */
    protected void updateDrawButton(@Nullable PlayerChance newPlayerChance) {
        // In points mode a logged-out user only gets a login button, and newPlayerChance is
        // neither stored nor shown.
        if (drawByPoints && !SessionManager2.getInstance().isLoggedIn()) {
            drawButton.setText(R.string.login_to_draw);
            drawButton.setOnClickListener(this::onLoginClick);
        } else if (newPlayerChance != null) {
            playerChance = newPlayerChance;
            if (playerChance.getLeft() > 0) {

                if (drawByPoints) {
                    drawButton.setText(getResources()
                            .getQuantityString(R.plurals.draw_by_points_chances,
                                    playerChance.getLeft(),
                                    playerChance.getLeft()));
                    drawButton.setOnClickListener(this::onShowStatsClick);
                } else {
                    drawButton.setText(getResources()
                            .getQuantityString(R.plurals.draw_chances,
                                    playerChance.getLeft(),
                                    playerChance.getLeft()));
                    // Removes any listener left from an earlier state, so in ad mode with chances
                    // left the button does nothing when tapped.
                    drawButton.setOnClickListener(null);
                }
            } else {
                // With no chances left, points mode opens the payment help page and ad mode loads
                // a rewarded ad; for example, left 0 with drawByPoints false shows the watch-ad
                // label.
                if (drawByPoints) {
                    drawButton.setText(R.string.no_points);
                    drawButton.setOnClickListener(this::onOpenWebClick);
                } else {
                    drawButton.setText(R.string.watch_ad_to_draw);
                    drawButton.setOnClickListener(this::onNoPointsAdClick);
                }
            }
        }
    }

    /**
     * Called just before the draw request is sent, while the rules and voucher buttons are
     * disabled.
     */
    protected void onDrawStart() {}

    /**
     * Gets the draw result on success, or null on failure, after the buttons are re-enabled.
     */
    protected void onDrawResult(@Nullable LuckyDrawResult luckyDrawResult) {
    }

    /**
     * Starts one draw when chances remain and otherwise explains the limit; playerChance must
     * already be set by updateDrawButton.
     */
    protected void draw2() {
        if (drawByPoints && !SessionManager2.getInstance().isLoggedIn()) {
            DeepLinkNavigator.openLogin(getContext());
            return;
        }

        // The server response, not this check, decides the new chances, and onDrawSuccess writes
        // them back through updateDrawButton.
        if (playerChance.getLeft() > 0) {
            setButtonsEnabled(false);
            onDrawStart();
            disposeOnDestroy(RetrofitProvider.getService(LuckyDrawApi.class)
                    .draw(activityData.getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onDrawSuccess, this::onDrawError));
        } else {
            // Offers ads only in ad mode with remaining chances: drawByPoints false and 2
            // remaining gives true, while points mode always gives false.
            showDrawLimitDialog(!drawByPoints && playerChance.getRemainingChances() > 0);
        }
    }

    /**
     * When showWatchAds is true the action loads ad configs; otherwise the title and button text
     * switch to the no-chances wording and the button just closes.
     */
    protected void showDrawLimitDialog(boolean showWatchAds) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.LuckyDrawDialog);
        dialog.setContentView(R.layout.dialog_draw_limit);
        dialog.show();

        dialog.findViewById(R.id.btn_close)
                .setOnClickListener(v -> closeRewardDialog(dialog, v));

        TextView btnAction = dialog.findViewById(R.id.btn_action);

        // The watch-ad branch keeps the layout's default title and button text.
        if (showWatchAds) {
            btnAction.setOnClickListener(v -> onWatchAdClick(dialog, v));
        } else {
            TextView tvTitle = dialog.findViewById(R.id.tv_reward);
            tvTitle.setText(R.string.no_chances_title);
            btnAction.setText(R.string.draw_limit_button);
            btnAction.setOnClickListener(v -> closeNoPointsDialog(dialog, v));
        }
    }

    /**
     * Passes the limit dialog on, so the ad flow gets the same dialog that the no-points button in
     * updateDrawButton passes as null.
     */
    private void onWatchAdClick(AppCompatDialog dialog, View v) {
        loadAdConfigs(dialog);
    }

    private static void closeRewardDialog(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void closeNoPointsDialog(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Loads a rewarded ad from the selected source; the listener shown handles only a failed load,
     * hiding the loading dialog and showing a short toast.
     */
    private void showRewardedAd(Dialog dialog, AdSource adSource) {
        isRedeeming = false;
        RewardedAdLoader loader = new RewardedAdLoader(getActivity());
        loader.setListener(new RewardedAdLoader.AdLoadListener() {
            @Override
            public void onAdFailed(@NonNull RewardedAdLoader referrer) {
                hideLoadingDialog();
                ToastHelper.showToast(getContext(), R.string.ad_load_failed, Toast.LENGTH_SHORT);
            }
        });
        loader.load(adSource);
    }

    /**
     * Opens a full-height dialog that shows the support page in a WebView.
     */
    protected void showRulesDialog() {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.LuckyDrawDialog);
        dialog.setContentView(R.layout.dialog_rules);
        dialog.show();

        // The height is changed after show, since getWindow can return null and the code checks
        // for that.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        dialog.findViewById(R.id.btn_close)
                .setOnClickListener(v -> closeRulesDialog(dialog, v));

        dialog.findViewById(R.id.btn_web)
                .setOnClickListener(v -> closeWebDialog(dialog, v));

        WebView webView = dialog.findViewById(R.id.wv_rules);
        // The WebView is made visible only once the page finishes loading, so no partly loaded
        // page is shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(HelpUrls.getSupportUrl(requireContext()));
    }

    private static void closeRulesDialog(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void closeWebDialog(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Opens the payment help page in the app's web activity; it is reached from the no-points draw
     * button.
     */
    private void openWebView() {
        ActivityWebView.Options options = new ActivityWebView.Options();
        options.setUrl(HelpUrls.getPaymentHelpUrl(requireContext()));

        ActivityWebView.start(requireContext(), options);
    }

    /**
     * Re-enables the buttons, refreshes the draw button from the chances in the result, then hands
     * the result to the subclass hook.
     */
    private void onDrawSuccess(LuckyDrawResult result) throws Exception {
        setButtonsEnabled(true);
        updateDrawButton(result.getChances());
        onDrawResult(result);
    }

    /**
     * Passes null to onDrawResult so a subclass can end any animation started in onDrawStart, then
     * shows a generic error.
     */
    private void onDrawError(Throwable e) throws Exception {
        setButtonsEnabled(true);
        onDrawResult(null);
        DialogHelper.showError(getContext());
    }

    /**
     * Renders the loaded activity: the prize rows, the draw button, the prize count and the
     * winners; activityData must be set.
     */
    protected void bindActivity() {
        // Clearing first stops each reload, such as after a login event, from adding a second copy
        // of the prize rows.
        prizeContainer.removeAllViews();
        if (activityData.getPrizes() != null) {
            for (Prize prize : activityData.getPrizes()) {
                // Prizes at position 0 are left out of the list.
                if (prize.getPosition() != 0) {
                    View prizeView = LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.item_prize, prizeContainer, false);

                    TextView name = prizeView.findViewById(R.id.tv_name);
                    TextView reward = prizeView.findViewById(R.id.tv_amount);

                    // A prize with properties shows "$" followed by its amount, for example an
                    // amount of 5 shows as "$5"; without properties the amount text is cleared.
                    if (prize.getProperties() != null) {
                        reward.setText("$" + prize.getProperties().getAmount());
                    } else {
                        reward.setText(null);
                    }
                    name.setText(prize.getName());
                    prizeContainer.addView(prizeView);
                }
            }
        }

        // If the activity carries no chances, playerChance keeps its earlier value, which can
        // still be null on a first load.
        updateDrawButton(activityData.getChances());

        // In points mode the stats dialog opens on its own whenever chances remain, including
        // after each reload.
        if (playerChance != null && playerChance.getLeft() > 0 && drawByPoints) {
            showPlayerStatsDialog();
        }

        // Shows the activity's prize result count as formatted by the prize_count string.
        pointsText.setText(getString(R.string.prize_count, activityData.getPrizeResultCount()));

        // The winners request runs last and on its own; its failure does not affect the rest of
        // the screen.
        loadWinners();
    }

    private void onRulesClick(View v) {
        showRulesDialog();
    }

    private void onVoucherClick(View view) {
        showVoucherDialog();
    }

    /**
     * Shows the loading state again before the request, so the error view does not stay on screen
     * during the retry.
     */
    private void onRetryClick() {
        stateView.setViewState(3);
        loadActivity();
    }

    private void onLoginClick(View v) {
        DeepLinkNavigator.openLogin(getContext());
    }

    /**
     * Passes a null dialog, because this path starts from the draw button rather than from the
     * limit dialog.
     */
    private void onNoPointsAdClick(View v) {
        loadAdConfigs(null);
    }

    private void onShowStatsClick(View v) {
        showPlayerStatsDialog();
    }

    private void onOpenWebClick(View v) {
        openWebView();
    }

    /**
     * Fetches the activity by activityId; success binds it and failure switches to the error
     * state.
     */
    protected void loadActivity() {
        disposeOnDestroy(RetrofitProvider.getService(LuckyDrawApi.class)
                .getActivities(activityId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onActivityLoaded, this::onActivityError));
    }

    /**
     * Called after each successful load and after bindActivity, so subclasses can rely on
     * activityData and the bound views.
     */
    protected abstract void loadContent();

    /**
     * The content state is shown before binding, so the prize list fills into a visible view.
     */
    private void onActivityLoaded(ActivityData activityData) throws Exception {
        stateView.setViewState(0);
        this.activityData = activityData;
        bindActivity();
        loadContent();
    }

    /**
     * The retry button in the error view leads to onRetryClick.
     */
    private void onActivityError(Throwable e) throws Exception {
        stateView.setViewState(1);
    }

    /**
     * Shows the loading dialog and fetches the rewarded-ad configs for the lucky-draw module, with
     * the platform and ad parameters taken from the current context.
     */
    private void loadAdConfigs(Dialog dialog) {
        showLoadingDialog(2);
        disposeOnDestroy(
                RetrofitProvider.getService(AdApiRx.class)
                        .getModuleAdConfigs(
                                "rewarded",
                                "lucky_draw",
                                AdPlatformUtils.getPlatform(getContext()),
                                AdConfigUtils.getAdParams(getContext()))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(adSources -> onAdConfigsLoaded(dialog, adSources),
                                e -> onAdConfigsError(e)));
    }

    /**
     * Picks one source matching the same type and module names used in the request, then hands it
     * to the ad loader.
     */
    private void onAdConfigsLoaded(Dialog dialog, List<com.solnevel.android.restfulapi.ad.model.AdConfig> adSources) throws Exception {
        AdSource selectedAdresource = AdConfigUtils.findAdSource(adSources,
                "rewarded",
                "lucky_draw");
        showRewardedAd(dialog, selectedAdresource);
    }

    /**
     * Hides the loading dialog shown by loadAdConfigs and reports the error.
     */
    private void onAdConfigsError(Throwable e) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(getContext());
    }

    /**
     * Errors are swallowed on purpose by ignoreError, so the winners text keeps whatever it showed
     * before.
     */
    protected void loadWinners() {
        disposeOnDestroy(RetrofitProvider.getService(LuckyDrawApi.class)
                .getWinners(activityData.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(prizeResults -> showWinners(prizeResults),
                        LuckyDrawFragment::ignoreError));
    }

    /**
     * Builds one styled string from the winner entries, or hides the winners view when the list is
     * null or empty.
     */
    private void showWinners(List<PrizeResult> prizeResults) throws Exception {
        if (prizeResults != null && prizeResults.size() > 0) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            for (PrizeResult prizeResult : prizeResults) {
                // Entries missing properties, a properties name or a prize name are skipped, so
                // one incomplete entry does not drop the whole list.
                if (prizeResult.getProperties() == null
                        || prizeResult.getProperties().getName() == null
                        || prizeResult.getName() == null) {
                    continue;
                }

                // start is the length of the text before this entry is appended, so the span
                // offsets are relative to the whole builder.
                int start = text.length();
                String fullMsg = getString(R.string.winner_entry,
                        prizeResult.getProperties().getName(),
                        prizeResult.getName());
                // The span covers as many characters from the entry start as the properties name
                // is long; for example, with 40 characters already present and the name "Ann", it
                // covers 40 to 43, which lands on the name only if winner_entry places the name
                // first.
                int end = start + prizeResult.getProperties().getName().length();
                text.append(fullMsg);
                text.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.winner_highlight)),
                        start,
                        end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            winnersText.setText(text);
        } else {
            // The view is hidden and never shown again here, even if a later call returns winners.
            winnersText.setVisibility(View.GONE);
        }
    }

    /**
     * Error consumer for loadWinners; it does nothing, so a failed request leaves the screen as it
     * was.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /** Stops a draw animator for good: its listeners go first, so cancelling it starts no next phase. */
    protected static void releaseAnimator(ValueAnimator animator) {
        // A null animator is accepted and ignored, so callers can release animators that were
        // never created.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
