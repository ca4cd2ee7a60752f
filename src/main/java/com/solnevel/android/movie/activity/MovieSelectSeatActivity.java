/*
 * Drives a cinema seat-picking screen for one session. onCreate reads the session id and ticket
 * options from the intent and starts two independent requests: one for the session details, shown
 * under stateView, and one for the seat info, shown under secondaryStateView. The seat info
 * becomes a grid of ImageViews, and each bound cell is tagged with its Seat. A tap in the zoom
 * layout is mapped to a cell and toggles its seat, which keeps the grid and SeatAdapter in step;
 * the adapter in turn drives the summary label and the proceed button. Proceed validates the
 * selection and posts it, and the response opens either payment or the order detail, while a
 * countdown to the seat info's expiry closes the screen.
 */
package com.solnevel.android.movie.activity;

import stateview.BalanceSummaryView;
import stateview.EmptyView;
import stateviews.LoadingView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.movie.detail.SeatAdapter;

import analytics.Analytics;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.movie.R;
import com.solnevel.android.restfulapi.movie.api.MovieApi;
import com.solnevel.android.restfulapi.movie.event.SelectSeatSuccessEvent;
import com.solnevel.android.restfulapi.movie.model.Seat;
import com.solnevel.android.restfulapi.movie.model.SeatInfo;
import com.solnevel.android.restfulapi.movie.model.SeatMap;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedRequest;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedResponse;
import com.solnevel.android.restfulapi.movie.model.Session;
import com.solnevel.android.uikit.ZoomLayout2;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import app.databinding.SeatMapBinding;

import deeplink.DeepLinkNavigator;

import app.currency.DialogHelper;

import app.common.ErrorDialogs;
import helper.SeatValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.RetrofitProvider;

import retrofit2.Response;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.util.AppUtils;
import app.util.DateTimeUtils;
import app.video.TimeUtils;

public class MovieSelectSeatActivity extends BaseActivity {

    /**
     * Intent extra keys written by start() and read back in onCreate.
     */
    private static final String INTENT_EXTRA_SESSION_ID = "INTENT_EXTRA_SESSION_ID";
    private static final String INTENT_EXTRA_TICKET_OPTION = "INTENT_EXTRA_TICKET_OPTION";

    /**
     * Created only when the seat info still has time left, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private SeatMapBinding binding;
    private SeatInfo seatInfo;
    private Session session;
    /**
     * Indexed [row][col] in the same order as the seat map. buildSeatMap sets it, and it stays
     * null until then or when the map has no rows or columns.
     */
    private ImageView[][] seatViews;
    /**
     * Pixel size of one grid cell, read from dimens in onCreate. It sizes the grid and the row
     * label column, and getSeatView uses it for hit testing.
     */
    private int seatWidth;
    private int seatHeight;
    /**
     * Holds the currently selected seats. Its contents feed the summary, the validator and the
     * submitted request.
     */
    private SeatAdapter seatAdapter;
    private SeatValidator seatValidator;
    /**
     * The intent values are kept so the retry buttons can repeat the same requests.
     */
    private int sessionId;
    private Map<String, Integer> ticketOptions;

    /**
     * Returns the first non-empty row name in the row, or null when no seat in it has one.
     */
    @Nullable
    private String findRowLabel(List<Seat> rowSeats) {
        String label = null;
        for (Seat seat : rowSeats) {
            if (!TextUtils.isEmpty(seat.getRowName())) {
                label = seat.getRowName();
                break;
            }
        }
        return label;
    }

    /**
     * The seat type picks the drawable family (single, left, middle or right part, or wall), and
     * the state picks the variant. SOLD and UNAVAILABLE share one drawable. A wall gets its
     * drawable whatever its state. Any other type or state, SCREEN included, returns 0, which
     * ImageView treats as no image.
     */
    private int getSeatDrawable(Seat seat) {
        int drawable = 0;
        String seatType = seat.getType();
        String state = seat.getState();
        boolean isEmpty = "EMPTY".equalsIgnoreCase(state);
        boolean isSelected = "SELECTED".equalsIgnoreCase(state);
        boolean isSold = "SOLD".equalsIgnoreCase(state) || "UNAVAILABLE".equalsIgnoreCase(state);
        if ("SEAT-SINGLE".equalsIgnoreCase(seatType)) {
            if (isEmpty) {
                drawable = R.drawable.l;
            } else if (isSelected) {
                drawable = R.drawable.m;
            } else if (isSold) {
                drawable = R.drawable.n;
            }
        } else if ("SEAT-LEFT".equalsIgnoreCase(seatType)) {
            if (isEmpty) {
                drawable = R.drawable.b;
            } else if (isSelected) {
                drawable = R.drawable.c;
            } else if (isSold) {
                drawable = R.drawable.d;
            }
        } else if ("SEAT-MIDDLE".equalsIgnoreCase(seatType)) {
            if (isEmpty) {
                drawable = R.drawable.e;
            } else if (isSelected) {
                drawable = R.drawable.f;
            } else if (isSold) {
                drawable = R.drawable.g;
            }
        } else if ("SEAT-RIGHT".equalsIgnoreCase(seatType)) {
            if (isEmpty) {
                drawable = R.drawable.h;
            } else if (isSelected) {
                drawable = R.drawable.i;
            } else if (isSold) {
                drawable = R.drawable.j;
            }
        } else if ("WALL".equalsIgnoreCase(seatType)) {
            drawable = R.drawable.p;
        }
        return drawable;
    }

    // Maps a point in seat grid coordinates to the seat view under it.
    @Nullable
    private ImageView getSeatView(int x, int y) {
        ImageView seat = null;
        // Integer division picks the cell: with 40-pixel cells, the point (130, 85) lands in
        // column 3, row 2.
        int col = x / seatWidth;
        int row = y / seatHeight;
        // Points past the right or bottom edge, or far enough left or above to give a negative
        // index, return null so the tap is ignored.
        if (col >= 0 && col < seatInfo.getSeatsMap().getColumns() && row >= 0 && row < seatInfo.getSeatsMap().getRows()) {
            seat = seatViews[row][col];
        }
        return seat;
    }

    /**
     * Both views use state 3 for loading, 2 for empty and 1 for error; showContent uses 0. Each
     * error view's retry repeats only its own request.
     */
    private void setupStatusViews() {
        binding.stateView.setViewForState(new BalanceSummaryView(this), 3, true);
        binding.stateView.addViewForState(new EmptyView(this), 2);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reloadSession);
        binding.stateView.addViewForState(errorView, 1);

        LoadingView loadingView = new LoadingView(this);
        loadingView.setMessage(R.string.d);
        binding.secondaryStateView.setViewForState(loadingView, 3, true);
        binding.secondaryStateView.addViewForState(new EmptyView(this), 2);
        ErrorView secondaryErrorView = new ErrorView(this);
        secondaryErrorView.setRetryListener(this::reloadSeatInfo);
        binding.secondaryStateView.addViewForState(secondaryErrorView, 1);
    }

    /**
     * Shows loading, then requests the session again with the stored id.
     */
    private void reloadSession() {
        showLoading(binding.stateView);
        loadSession(sessionId);
    }

    /**
     * Shows loading, then requests the seat info again with the stored id and ticket options.
     */
    private void reloadSeatInfo() {
        showLoading(binding.secondaryStateView);
        loadSeatInfo(sessionId, ticketOptions);
    }

    /**
     * Any failure of the seat info request leaves the error view up, and its retry calls
     * reloadSeatInfo.
     */
    private void onSeatInfoError(@NonNull Throwable e) throws Exception {
        showError(binding.secondaryStateView);
    }

    /**
     * Negative button of the booking notice: leaving the notice unaccepted closes the screen.
     */
    private void onNoticeConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Confirming a 400 error dialog closes the screen, since no seat map can be shown.
     */
    private void onErrorConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * A successful response with a body builds the map and, when the seat info has a notice, shows
     * it. The notice's positive button only dismisses it, and its negative button finishes the
     * screen. A 400 also shows the API error dialog, and every other outcome shows only the error
     * state with its retry.
     */
    private void onSeatInfoLoaded(@NonNull Response<SeatInfo> response) throws Exception {
        if (response.isSuccessful()) {
            seatInfo = response.body();
            if (seatInfo != null) {
                showContent(binding.secondaryStateView);
                buildSeatMap(seatInfo);
                if (!TextUtils.isEmpty(seatInfo.getBookingNotice())) {
                    new MaterialAlertDialogBuilder(this)
                            .setMessage(seatInfo.getBookingNotice())
                            .setPositiveButton(R.string.I, null)
                            .setNegativeButton(R.string.G, this::onNoticeConfirmed)
                            .show();
                }
            } else {
                showError(binding.secondaryStateView);
            }
        } else if (response.code() == 400) {
            showError(binding.secondaryStateView);
            ErrorDialogs.showApiErrorWithListener(this, response, this::onErrorConfirmed);
        } else {
            showError(binding.secondaryStateView);
        }
    }

    /**
     * The stored session gates the back and proceed buttons and chooses the route in
     * onSeatSelectedResponse.
     */
    private void onSessionLoaded(@NonNull Session session1) throws Exception {
        session = session1;
        showContent(binding.stateView);
        bindSession(session1);
    }

    private void onSessionError(@NonNull Throwable e) throws Exception {
        showError(binding.stateView);
    }

    /**
     * Does nothing until the session has loaded. It reopens the cinema list for this movie with
     * CLEAR_TOP and closes this screen.
     */
    private void onBackToCinemaList(View v) {
        if (session != null) {
            CinemaListActivity.start(this, session.getMovieId(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }
    }

    private void onProceedClick(View v) {
        // Like the back button, proceed does nothing until the session has loaded.
        if (session != null) {
            submitSelectedSeats();
        }
    }

    /**
     * Set as the adapter's seat-removed callback. It finds the grid cell through the row and
     * column stored by buildSeatMap, marks the seat EMPTY and redraws the cell.
     */
    private void releaseSeat(Seat seat) {
        ImageView seatView = seatViews[seat.getRowInSeatMap()][seat.getColInSeatMap()];
        seat.setState("EMPTY");
        seatView.setImageResource(getSeatDrawable(seat));
    }

    /**
     * The loading dialog is hidden before anything else so it never stays up. With seat selection
     * on, the flow moves to payment with the seat info id. Otherwise it needs an order number to
     * log, post the success event, open the order detail and finish. A null body or a missing
     * order number leaves the screen as it was.
     */
    private void onSeatSelectedResponse(Response<SeatSelectedResponse> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            SeatSelectedResponse selectedResponse = response.body();
            if (selectedResponse != null) {
                if (session.isSeatSelection()) {
                    MoviePaymentProxyActivity.start(this, seatInfo.getId(), session, selectedResponse);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(selectedResponse.getOrderNo())) {
                        Analytics.logEvent("movie_booking_finished");
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SelectSeatSuccessEvent());
                        DeepLinkNavigator.openOrderDetail(this, response.body().getOrderNo(), 5, true);
                        finish();
                    }
                }
            }
        } else if (response.code() == 400) {
            ErrorDialogs.showApiError(this, response);
        } else {
            DialogHelper.showGeneralError(this);
        }
    }

    /**
     * Transport or parse failures hide the dialog and show a general error, and the selection
     * stays so the user can try again.
     */
    private void onSelectSeatError(Throwable e) throws Exception {
        hideLoadingDialog();
        DialogHelper.showGeneralError(this);
    }

    private void loadSeatInfo(int sessionId, Map<String, Integer> ticketOptions) {
        // Runs on the io scheduler and delivers on the main thread, so the handlers can touch
        // views. The subscription is handed to disposeOnDestroy.
        disposeOnDestroy(RetrofitProvider.getService(MovieApi.class).getSeatInfo(sessionId, ticketOptions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSeatInfoLoaded, this::onSeatInfoError));
    }

    private void loadSession(int sessionId) {
        // Same threading and disposal as loadSeatInfo, but its results go to the primary state
        // view.
        disposeOnDestroy(RetrofitProvider.getService(MovieApi.class).getMovieSession(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSessionLoaded, this::onSessionError));
    }

    /**
     * Only seats the model reports as empty or selected change. The state is flipped, the cell
     * redrawn, and the adapter gets the seat added or removed to match the new state.
     */
    private void toggleSeat(ImageView seatView) {
        Seat seat = (Seat) seatView.getTag();
        if (seat.isEmptySeat() || seat.isSelected()) {
            if (seat.isEmptySeat()) {
                seat.setState("SELECTED");
            } else {
                seat.setState("EMPTY");
            }
            seatView.setImageResource(getSeatDrawable(seat));
            if (seat.isSelected()) {
                seatAdapter.addSeat(seat);
            } else {
                seatAdapter.removeSeat(seat);
            }
        }
    }

    /**
     * The cinema name and movie titles are skipped when absent. The date line is the session time
     * as day/month hour:minute, followed by any tags joined with spaces.
     */
    private void bindSession(Session session) {
        if (session.getCinema() != null) {
            binding.toolbar.setTitle(session.getCinema().getName());
        }
        if (session.getMovie() != null) {
            binding.labelSix.setText(session.getMovie().getMainTitle());
            binding.labelEight.setText(session.getMovie().getSubTitle());
        }

        StringBuilder builder = new StringBuilder();
        builder.append(DateTimeUtils.formatDate(new Date(session.getTimestamp()), "dd/MM HH:mm"));
        if (session.getTags() != null && session.getTags().size() > 0) {
            builder.append(" ").append(TextUtils.join(" ", session.getTags()));
        }
        binding.labelTwo.setText(builder);
    }

    private void buildRowLabels(SeatInfo seatInfo) {
        // Pivot at the top-left so the scaling from onScale grows the labels from the same origin
        // as the grid.
        binding.footerLayout.setPivotX(0);
        binding.footerLayout.setPivotY(0);

        ViewGroup.LayoutParams footerLayoutParams = binding.footerLayout.getLayoutParams();
        // Total height matches the grid's height of rows × seatHeight.
        footerLayoutParams.height = seatInfo.getSeatsMap().getRows() * seatHeight;
        binding.footerLayout.setLayoutParams(footerLayoutParams);

        for (int row = 0; row < seatInfo.getSeatsMap().getRows(); row++) {
            TextView rowLabel = (TextView) LayoutInflater.from(this).inflate(R.layout.S, binding.footerLayout, false);
            rowLabel.setText(findRowLabel(seatInfo.getSeatsMap().getSeats().get(row)));
            binding.footerLayout.addView(rowLabel);
        }
    }

    /**
     * Clears the old cells first. Only a map with positive rows and columns builds anything, so a
     * null or empty map leaves an empty grid and seatViews null.
     */
    private void buildSeatMap(SeatInfo seatInfo) {
        binding.seatGrid.removeAllViews();
        seatViews = null;
        if (seatInfo != null) {
            SeatMap seatMap = seatInfo.getSeatsMap();
            if (seatMap != null && seatMap.getRows() > 0 && seatMap.getColumns() > 0) {
                seatViews = new ImageView[seatMap.getRows()][seatMap.getColumns()];
                ViewGroup.LayoutParams seatGridParams = binding.seatGrid.getLayoutParams();
                seatGridParams.width = seatWidth * seatMap.getColumns();
                seatGridParams.height = seatHeight * seatMap.getRows();
                binding.seatGrid.setLayoutParams(seatGridParams);
                binding.seatGrid.setColumnCount(seatMap.getColumns());
                binding.seatGrid.setRowCount(seatMap.getRows());

                FrameLayout.LayoutParams seatMapLayoutParams = (FrameLayout.LayoutParams) binding.seatMap.getLayoutParams();
                // The seatMap view starts two rows down and covers the remaining rows: with 12
                // rows of 40 pixels, the top margin is 80 and the height 400.
                seatMapLayoutParams.height = seatHeight * seatMap.getRows() - 2 * seatHeight;
                seatMapLayoutParams.topMargin = 2 * seatHeight;
                binding.seatMap.setLayoutParams(seatMapLayoutParams);

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                int screenRow = -1;
                int screenStartCol = -1;
                int screenEndCol = -1;
                List<Seat> selectedSeats = new ArrayList<>();
                for (int row = 0; row < seatMap.getRows(); row++) {
                    for (int col = 0; col < seatMap.getColumns(); col++) {
                        // Cells are added in row-major order without specs, so GridLayout places
                        // each one at the next (row, col) to match seatViews.
                        ImageView seatView = (ImageView) layoutInflater.inflate(R.layout.T, binding.seatGrid, false);
                        seatView.setId(View.generateViewId());
                        binding.seatGrid.addView(seatView);
                        Seat seat = seatMap.getSeats().get(row).get(col);
                        // The stored position lets releaseSeat find this seat's cell later.
                        seat.setRowInSeatMap(row);
                        seat.setColInSeatMap(col);
                        bindSeatView(seat, seatView);
                        seatViews[row][col] = seatView;
                        // Track where the screen cells start and end
                        if ("SCREEN".equalsIgnoreCase(seat.getType())) {
                            // screenRow and screenStartCol keep the first SCREEN cell seen in scan
                            // order. screenEndCol becomes the column just before the first
                            // non-SCREEN cell after it: SCREEN in columns 5 to 14 of row 0 gives
                            // an end of 14.
                            if (screenRow == -1) {
                                screenRow = row;
                            }
                            if (screenStartCol == -1) {
                                screenStartCol = col;
                            }
                        } else {
                            if (screenStartCol != -1 && screenEndCol == -1) {
                                screenEndCol = col - 1;
                            }
                        }
                        if ("SELECTED".equalsIgnoreCase(seat.getState())) {
                            selectedSeats.add(seat);
                        }
                    }
                }
                if (screenRow != -1 && screenEndCol != -1) {
                    if (screenEndCol <= screenStartCol) {
                        // A screen run one cell wide (end equal to start) is mirrored across the
                        // grid. With 20 columns and the screen at column 3, end becomes 16, so the
                        // screen spans columns 3 to 16.
                        screenEndCol = seatMap.getColumns() - 1 - screenStartCol;
                        if (screenEndCol <= screenStartCol) {
                            // swap start and end columns
                            screenEndCol = screenStartCol ^ screenEndCol ^ (screenStartCol = screenEndCol);
                        }
                    }

                    // A screen spanning just one column is not drawn. The view is added after the
                    // cells, so it draws over them in its row.
                    if (screenEndCol > screenStartCol) {
                        View screenView = LayoutInflater.from(this).inflate(R.layout.U, binding.seatGrid, false);
                        GridLayout.LayoutParams screenLayoutParams = (GridLayout.LayoutParams) screenView.getLayoutParams();
                        // The width covers the whole span: columns 3 to 16 give 14 cells, so 14 ×
                        // seatWidth.
                        screenLayoutParams.width = seatWidth * (screenEndCol - screenStartCol + 1);
                        screenLayoutParams.rowSpec = GridLayout.spec(screenRow);
                        screenLayoutParams.columnSpec = GridLayout.spec(screenStartCol, screenEndCol - screenStartCol + 1);
                        screenView.setLayoutParams(screenLayoutParams);
                        binding.seatGrid.addView(screenView);
                    }
                }

                buildRowLabels(seatInfo);

                // Any change to the adapter's list recomputes the count label and the proceed
                // button state for this seat info.
                seatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        updateSummary(seatInfo);
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        updateSummary(seatInfo);
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        updateSummary(seatInfo);
                    }
                });
                // The limit is set before the seats. Seats the server already reports as SELECTED
                // start in the selection list.
                seatAdapter.setMaxCount(seatInfo.getMaxAmount());
                seatAdapter.setSeats(selectedSeats);

                // expires is compared as epoch milliseconds: an expiry 5 minutes ahead gives
                // 300000, then a tick every second. An expiry already passed starts no timer and
                // shows no timeout dialog.
                long remainingMillis = seatInfo.getExpires() - System.currentTimeMillis();
                if (remainingMillis > 0) {
                    countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            binding.labelOne.setText(TimeUtils.formatDuration(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            // On timeout, the only button closes the screen, because the seat hold
                            // is over.
                            new MaterialAlertDialogBuilder(MovieSelectSeatActivity.this)
                                    .setMessage(R.string.n)
                                    .setPositiveButton(R.string.I, this::finishActivity)
                                    .show();
                        }

                        private void finishActivity(DialogInterface dialog, int which) {
                            MovieSelectSeatActivity.this.finish();
                        }

                    }.start();
                }
            }
        }
    }

    /**
     * The validator checks the selection against the seat info. When it fails, its message is
     * shown and nothing is sent. The body carries the seat info's id, while the path uses the
     * session id from the intent.
     */
    private void submitSelectedSeats() {
        if (!seatValidator.validate(seatInfo, seatAdapter.getSeats())) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(seatValidator.getErrorMessage())
                    .setPositiveButton(R.string.I, null)
                    .show();
            return;
        }
        showLoadingDialog();
        SeatSelectedRequest request = new SeatSelectedRequest();
        request.setSessionId(seatInfo.getId());
        request.setSeatIds(seatAdapter.getSeatIds());
        request.setSeatNumbers(seatAdapter.getSeatNumbers());
        disposeOnDestroy(RetrofitProvider.getService(MovieApi.class).postSelectedSeats(sessionId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSeatSelectedResponse, this::onSelectSeatError));
    }

    /**
     * A cell whose seat lacks a type or state gets no tag and no image.
     */
    private void bindSeatView(Seat seat, ImageView seatView) {
        if (seat != null && seat.getType() != null && seat.getState() != null) {
            seatView.setTag(seat);
            seatView.setImageResource(getSeatDrawable(seat));
        }
    }

    private void showContent(MultiStateView stateView) {
        stateView.setViewState(0);
    }

    private void showError(MultiStateView stateView) {
        stateView.setViewState(1);
    }

    /**
     * Only the secondary view's LoadingView gets startLoading; the primary view's state 3 holds a
     * BalanceSummaryView.
     */
    private void showLoading(MultiStateView stateView) {
        stateView.setViewState(3);
        if (stateView == binding.secondaryStateView) {
            LoadingView loadingView = (LoadingView) stateView.getView(3);
            if (loadingView != null) {
                loadingView.startLoading();
            }
        }
    }

    public static void start(@NonNull Context context, int sessionId, HashMap<String, Integer> ticketOptions) {
        Intent starter = new Intent(context, MovieSelectSeatActivity.class);
        starter.putExtra(INTENT_EXTRA_SESSION_ID, sessionId);
        // A null map is replaced by an empty HashMap, so onCreate's cast and the seat info request
        // always receive a map.
        starter.putExtra(INTENT_EXTRA_TICKET_OPTION, ticketOptions != null ? ticketOptions : new HashMap<>());
        context.startActivity(starter);
    }

    private void updateSummary(SeatInfo seatInfo) {
        // The label shows the selected count against the maximum. Proceed is enabled only within
        // the range from minimum to maximum: with a minimum of 1 and a maximum of 6, 0 seats
        // disables it and 3 enables it.
        binding.labelSeven.setText(getString(R.string.A, seatAdapter.getItemCount(), seatInfo.getMaxAmount()));
        binding.secondButton.setEnabled(seatAdapter.getItemCount() >= seatInfo.getMinAmount()
                && seatAdapter.getItemCount() <= seatInfo.getMaxAmount());
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SeatMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Analytics.logEvent("movie_booking_start");
        seatWidth = getResources().getDimensionPixelSize(R.dimen.l);
        seatHeight = getResources().getDimensionPixelSize(R.dimen.k);
        seatValidator = new SeatValidator(this);
        initToolbar();
        setupStatusViews();
        binding.firstButton.setOnClickListener(this::onBackToCinemaList);
        binding.secondButton.setOnClickListener(this::onProceedClick);
        new com.fondesa.recyclerviewdivider.DividerBuilder(this)
                .asSpace()
                .size(getResources().getDimensionPixelSize(R.dimen.m))
                .build()
                .addTo(binding.recyclerView);
        seatAdapter = new SeatAdapter();
        seatAdapter.setOnSeatRemovedListener(this::releaseSeat);
        binding.recyclerView.setAdapter(seatAdapter);

        binding.zoomLayout.setZoomLayoutGestureListener(new ZoomLayout2.EmptyZoomLayoutGestureListener() {
            @Override
            public boolean onSingleTap(float viewX, float viewY) {
                // Converts the tap from zoom layout coordinates into seatGrid coordinates, so zoom
                // and scroll are accounted for before the hit test.
                Point point = binding.zoomLayout.convertToChildPoint(binding.seatGrid, viewX, viewY);
                ImageView selectedSeatView = getSeatView(point.x, point.y);
                if (selectedSeatView != null) {
                    toggleSeat(selectedSeatView);
                }
                return true;
            }

            @Override
            public void onScrolled(int scrollX, int scrollY) {
                // Only vertical scroll is mirrored, divided by the zoom so the scaled labels stay
                // level with their rows: scrollY 200 at scale 2 scrolls the labels by 100.
                binding.footerLayout.scrollTo(0, (int) (scrollY / binding.zoomLayout.getScale()));
            }

            @Override
            public void onScale(float scale) {
                binding.footerLayout.setScaleX(scale);
                binding.footerLayout.setScaleY(scale);
            }
        });

        // Defaults to 0 when the extra is missing.
        sessionId = getIntent().getIntExtra(INTENT_EXTRA_SESSION_ID, 0);
        // start() always stores a HashMap under this key, which the Map cast relies on.
        ticketOptions = (Map<String, Integer>) getIntent().getSerializableExtra(INTENT_EXTRA_TICKET_OPTION);
        loadSession(sessionId);
        loadSeatInfo(sessionId, ticketOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks and the timeout dialog from reaching a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
