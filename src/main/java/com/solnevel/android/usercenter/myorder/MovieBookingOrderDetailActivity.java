/*
 * Shows the detail screen for one movie booking order, built on BaseOrderDetailActivity. start()
 * opens it with an order number and a back-to-home flag. createRequest() loads the order through
 * PromotionApiRx, and showData() stores the result and gives its bookings to the ticket list. The
 * base class then reads header values from the getters, and bindOrderData() fills in the booking
 * reference, the ticket card and the fee row. Every getter and bindOrderData() dereference the
 * order field without a null check, so showData() must run before any of them.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.movie.model.Tag;
import com.solnevel.android.restfulapi.promotion.api.PromotionApiRx;
import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;
import com.solnevel.android.usercenter.R;
import com.solnevel.imagegallery.model.Image;

import app.util.DateTimeUtils;
import deeplink.DeepLinkNavigator;
import gallery.ImageGalleryBuilder;
import imageloader.ImageLoader;
import app.net.RetrofitProvider;
import divider.DividerBuilder;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MovieBookingOrderDetailActivity extends BaseOrderDetailActivity<MovieBookingOrder> {
    private CardView ticketCard;
    private RecyclerView ticketList;
    private TextView priceText;
    private MovieBookingOrder order;
    private View bookingRefContainer;
    private TextView bookingRefText;
    private ImageView bookingRefImage;

    /**
     * Wraps the single code image URL in a one-item list and opens the gallery in preview-only
     * mode at index 0, so tapping the code shows it full size.
     */
    private static void openRefImage(MovieBookingOrder.BookingRef ref, View v) {
        ArrayList<Image> images = new ArrayList<>();
        Image img = new Image();
        img.setUrl(ref.getCodeUrl());
        images.add(img);
        ImageGalleryBuilder.create()
                .images(images)
                .position(0)
                .previewOnly()
                .start(v.getContext());
    }

    /**
     * The order number goes under the "com.solnevel.living.EXTRA_ORDER_ID" key and the flag under
     * "extra_is_back_to_app_home". A caller that uses other keys is not read here.
     */
    public static void start(Context context, String orderNo, boolean isBackToAppHome) {
        Intent intent = new Intent(context, MovieBookingOrderDetailActivity.class);
        intent.putExtra("com.solnevel.living.EXTRA_ORDER_ID", orderNo);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.I;
    }

    /**
     * Returns null when either the movie or its cover is missing, so a partly filled order gives
     * no header image instead of throwing.
     */
    @Override
    public String getImageUrl() {
        MovieBookingOrder.Movie movie;
        if ((movie = order.getMovie()) != null && movie.getCover() != null) {
            return movie.getCover().getUrl();
        }
        return null;
    }

    @Override
    public Observable<MovieBookingOrder> createRequest(String orderNo) {
        return RetrofitProvider.getService(PromotionApiRx.class).getMovieBookingOrderById(orderNo).toObservable();
    }

    @Override
    public long getDateMillis() {
        return order.getCreateTime();
    }

    @Override
    public String getOrderNo() {
        return order.getOrderNo();
    }

    @Override
    public long getQuantity() {
        return order.getQuantity();
    }

    /**
     * Builds a single line from the show time, then each tag name, then the hall, separated by
     * spaces. For example, tags "IMAX" and "3D" with hall "Hall 3" give "12/05 19:30 IMAX 3D Hall
     * 3". A null or empty tag list and an empty hall are skipped. A missing movie gives null.
     */
    @Override
    public CharSequence getNote() {
        MovieBookingOrder.Movie movie;
        if ((movie = order.getMovie()) == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(DateTimeUtils.formatMillis(Long.valueOf(movie.getDateTime()), "dd/MM HH:mm"));
        List<Tag> tags = movie.getTags();
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0, max = tags.size(); i < max; i++) {
                sb.append(" ").append(tags.get(i).getName());
            }
        }
        if (!TextUtils.isEmpty(movie.getHall())) {
            sb.append(" ").append(movie.getHall());
        }
        return sb;
    }

    @Override
    public CharSequence getOrderTitle() {
        // The literal 5 is passed through to MyOrderHelper with the order status to pick the
        // status text.
        return MyOrderHelper.getStatusText(this, 5, order.getStatus());
    }

    @Override
    public CharSequence getSubtitle() {
        MovieBookingOrder.Movie movie;
        if ((movie = order.getMovie()) != null) {
            return movie.getTitle();
        }
        return null;
    }

    /**
     * This order type has no replace action, and bindOrderData() hides replaceButton to match.
     */
    @Override
    public void onReplaceAction() {
        // do nothing
    }

    @Override
    public double getAmount() {
        return order.getAmount();
    }

    @Override
    public CharSequence getNotice() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    /**
     * Movie bookings show no pay widget here, and getCountdownMillis() returns 0 to go with it.
     */
    @Override
    public PayWidgetStatus getPayStatus() {
        return PayWidgetStatus.NONE;
    }

    /**
     * The card tap opens the order's detail scheme as a deep link. An empty or null scheme makes
     * the tap do nothing.
     */
    @Override
    public void onCardAction() {
        if (!TextUtils.isEmpty(order.getDetailScheme())) {
            DeepLinkNavigator.openUri(this, Uri.parse(order.getDetailScheme()));
        }
    }

    @Override
    public long getCountdownMillis() {
        return 0;
    }

    /**
     * Runs the base binding first, then adjusts the views only this order type has.
     */
    @Override
    protected void bindOrderData() {
        super.bindOrderData();
        final MovieBookingOrder.BookingRef ref = order.getBookingRef();
        if (ref != null) {
            bookingRefContainer.setVisibility(View.VISIBLE);
            bookingRefText.setText(ref.getCode());
            ViewGroup.LayoutParams lp = bookingRefImage.getLayoutParams();
            // Code type 1 sets only the image height, from dimen j. Type 2 makes the image square,
            // from dimen k. Any other type keeps the layout's own size.
            if (ref.getCodeType() == 1) {
                lp.height = getResources().getDimensionPixelOffset(R.dimen.j);
            } else if (ref.getCodeType() == 2) {
                lp.height = lp.width = getResources().getDimensionPixelOffset(R.dimen.k);
            }
            bookingRefImage.setLayoutParams(lp);
            // The listener captures the final ref, so the gallery shows the URL of the order that
            // was bound.
            bookingRefImage.setOnClickListener(v -> openRefImage(ref, v));
            ImageLoader.with(this)
                    .url(ref.getCodeUrl())
                    .disableResize()
                    .into(bookingRefImage);
        } else {
            bookingRefContainer.setVisibility(View.GONE);
        }
        // The ticket card is shown only when the order has at least one booking. A null list is
        // treated the same as an empty one.
        if (order.getBookings() != null && order.getBookings().size() > 0) {
            ticketCard.setVisibility(View.VISIBLE);
        } else {
            ticketCard.setVisibility(View.GONE);
        }
        // A booking fee of exactly 0 hides the fee row. Any other value is formatted with the O5
        // string and joined with its label.
        if (order.getBookingFee() == 0) {
            priceText.setVisibility(View.GONE);
        } else {
            String label = getString(R.string.e2);
            String value = getString(R.string.O5, order.getBookingFee());
            priceText.setText(joinLabelValue(label, value));
        }
        replaceButton.setVisibility(View.GONE);
    }

    /**
     * Only stores the order and installs a new adapter. Text fields are filled later, in
     * bindOrderData().
     */
    @Override
    public void showData(MovieBookingOrder order) {
        this.order = order;
        MovieBookingAdapter adapter = new MovieBookingAdapter(order.getBookings());
        ticketList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookingRefContainer = findViewById(R.id.m3);
        bookingRefText = findViewById(R.id.Ua);
        bookingRefImage = findViewById(R.id.b3);
        ticketCard = findViewById(R.id.E0);
        ticketList = findViewById(R.id.Y5);

        // Adds spacing before the first ticket and after the last, as well as between tickets.
        new DividerBuilder(this)
                .spacing(getResources().getDimensionPixelSize(R.dimen.a))
                .includeFirst()
                .includeLast()
                .attachTo(ticketList);

        priceText = findViewById(R.id.z7);
    }
}
