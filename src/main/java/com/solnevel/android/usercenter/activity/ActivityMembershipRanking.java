/*
 * Shows the user's membership card and a points ranking list for either the current month or the
 * previous one, chosen by a launch extra. onCreate reads that extra into monthOffset, builds the
 * views and their state views, then requests the ranking for that offset. The reply is kept in
 * rankingData, and bindRanking fills the avatar, membership image, name, points and list. A
 * failure switches the top state view to an error view whose retry reloads.
 */
package com.solnevel.android.usercenter.activity;

import stateview.BalanceSummaryView;
import stateview.EmptyView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.MembershipUtils;
import app.net.RetrofitProvider;
import imageloader.ImageLoader;
import transform.CircleTransform;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRanking;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRankingData;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import io.reactivex.schedulers.Schedulers;

import adapter.MembershipRankingAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityMembershipRanking extends BaseActivity {


    /**
     * Boolean extra: true or missing means the current month, and false means the previous month.
     */
    private static final String EXTRA_IS_CURRENT_MONTH = "extra_is_current_month";

    private MultiStateView rankingStateView;
    private MultiStateView listStateView;
    private ImageView membershipImage;
    private ImageView userAvatar;
    private TextView membershipNameText;
    private TextView pointsText;
    private TextView switchMonthButton;

    /**
     * 0 for the current month and -1 for the previous one. It is passed unchanged to
     * getMembershipRanking and also selects the titles and whether the switch button shows.
     */
    private int monthOffset;

    private MembershipRankingAdapter rankingAdapter;
    private MembershipRankingData rankingData;

    private void retryLoad() {
        // loading state
        rankingStateView.setViewState(3);
        loadRanking();
    }

    private void onRulesClick(View view) {
        MembershipUtils.showCustomDialog(this);
    }

    /**
     * Opens a new instance for the previous month instead of reloading this one; this page stays
     * open beneath it.
     */
    private static void onSwitchMonthClick(View view) {
        launch(view.getContext(), false);
    }

    private void onRankingLoaded(MembershipRankingData data) throws Exception {
        rankingData = data;
        // content state
        rankingStateView.setViewState(0);
        bindRanking();
    }

    private void onRankingError(Throwable throwable) throws Exception {
        // error state
        rankingStateView.setViewState(1);
    }

    /**
     * Runs the request off the main thread and delivers the result to onRankingLoaded or
     * onRankingError on the main thread; either path changes the top state view.
     */
    private void loadRanking() {
        disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
                .getMembershipRanking(monthOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRankingLoaded, this::onRankingError));
    }

    public static void startCurrentMonth(Context context) {
        launch(context, true);
    }

    /**
     * Both entry points go through here; startCurrentMonth passes true and the switch button
     * passes false.
     */
    public static void launch(Context context, boolean isCurrentMonth) {
        Intent intent = new Intent(context, ActivityMembershipRanking.class);
        intent.putExtra(EXTRA_IS_CURRENT_MONTH, isCurrentMonth);
        context.startActivity(intent);
    }

    private void bindRanking() {
        // The avatar is reset to the default drawable first, so after a retry a user without an
        // avatar URL does not keep an earlier image.
        userAvatar.setImageResource(R.drawable.j);
        UserInfo user = rankingData.getUser();
        if (user != null && !TextUtils.isEmpty(user.getAvatarUrl())) {
            ImageLoader.with(this)
                    .url(user.getAvatarUrl())
                    .disableResize()
                    .transform(new CircleTransform())
                    .error(R.drawable.j)
                    .placeholder(R.drawable.j)
                    .into(userAvatar);
        }
        // Cleared for the same reason before the privilege image is loaded.
        membershipImage.setImageDrawable(null);
        MembershipInfo membershipInfo = rankingData.getMembershipInfo();
        if (membershipInfo != null) {
            Photo photo = membershipInfo.getPrivilegeImage();
            if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                ImageLoader.with(this)
                        .url(photo.getUrl())
                        .disableResize()
                        .into(membershipImage);
            }
            Membership membership = membershipInfo.getMembership();
            // Name and points are set only when a membership is present; otherwise they keep their
            // earlier text.
            if (membership != null) {
                membershipNameText.setText(MembershipUtils.getMembershipValueText(this, membership));
                pointsText.setText(String.valueOf(membership.getCurrentExp()));
            }
        }

        // The switch button appears only on the current-month page, and only when the server
        // reports a previous month.
        if (monthOffset == 0 && rankingData.getHasLastMonth()) {
            switchMonthButton.setVisibility(View.VISIBLE);
        } else {
            switchMonthButton.setVisibility(View.GONE);
        }

        List<MembershipRanking> rankings = rankingData.getRankings();
        // A null or empty list shows the empty view instead of the adapter.
        if (rankings != null && !rankings.isEmpty()) {
            // content state
            listStateView.setViewState(0);
            rankingAdapter.setRankings(rankings);
            rankingAdapter.notifyDataSetChanged();
        } else {
            // empty state
            listStateView.setViewState(2);
        }
    }

    /**
     * Returns the full name of the previous month in the default locale through %tB; on 31 March,
     * for example, it yields "February". In January, month -1 is rolled by the lenient Calendar to
     * December of the previous year.
     */
    private String getPreviousMonthName() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // first day of the month so that a shorter previous month does not roll over
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - 1, 1);
        return String.format("%tB", calendar.getTime());
    }

    private void readMonthOffset() {
        Intent intent = getIntent();
        // With no intent, monthOffset stays at its default of 0.
        if (intent != null) {
            boolean isCurrentMonth = intent.getBooleanExtra(EXTRA_IS_CURRENT_MONTH, true);
            monthOffset = isCurrentMonth ? 0 : -1;
        }
    }

    /**
     * Must run after readMonthOffset, since the toolbar title and header text depend on
     * monthOffset.
     */
    private void setupViews() {
        Toolbar toolbar = initToolbar();
        if (monthOffset == 0) {
            toolbar.setTitle(R.string.A2);
        } else {
            toolbar.setTitle(R.string.N3);
        }

        rankingStateView = findViewById(R.id.S3);
        // view shown in the loading state
        rankingStateView.setStateViewOptions(new BalanceSummaryView(this),
                3, true);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(() -> retryLoad());
        // view shown in the error state
        rankingStateView.setStateView(errorView, 1);

        listStateView = findViewById(R.id.T3);
        EmptyView emptyView = new EmptyView(this);
        // A fully transparent ARGB value, so the empty view does not hide the background behind
        // the list.
        emptyView.setBackgroundColor(0x00000000);
        // view shown in the empty state
        listStateView.setStateView(emptyView, 2);

        membershipImage = findViewById(R.id.d2);
        userAvatar = findViewById(R.id.W1);
        findViewById(R.id.V9).setOnClickListener(view -> onRulesClick(view));
        membershipNameText = findViewById(R.id.U9);
        pointsText = findViewById(R.id.C8);

        TextView titleText = findViewById(R.id.ed);
        if (monthOffset == 0) {
            titleText.setText(getString(R.string.m7));
        } else {
            // The previous-month header puts the month name into the string resource.
            titleText.setText(getString(R.string.i4, getPreviousMonthName()));
        }

        switchMonthButton = findViewById(R.id.x9);
        switchMonthButton.setOnClickListener(view -> onSwitchMonthClick(view));

        RecyclerView rankingRecyclerView = findViewById(R.id.d6);
        // The adapter starts empty and is filled by bindRanking.
        rankingAdapter = new MembershipRankingAdapter();
        rankingRecyclerView.setAdapter(rankingAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.H);
        readMonthOffset();
        setupViews();

        // The first request starts only after setupViews, so the state views and adapter it
        // updates already exist.
        loadRanking();
    }
}
