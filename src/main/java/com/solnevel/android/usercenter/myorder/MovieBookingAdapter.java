/*
 * Shows a list of movie bookings in a RecyclerView, one row per entry of the list given to the
 * constructor. onCreateViewHolder inflates the n1 row layout into a BookingViewHolder, and
 * onBindViewHolder hands the booking at each position to that holder's bind method. bind fills the
 * number, code, seat and status texts and wires the link view to open the booking's scheme through
 * DeepLinkNavigator. The adapter keeps the caller's list reference, so later changes to that list
 * show only after the RecyclerView is notified.
 */
package com.solnevel.android.usercenter.myorder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.promotion.model.order.MovieBookingOrder;
import com.solnevel.android.usercenter.R;

import java.util.List;

import deeplink.DeepLinkNavigator;

public class MovieBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder never reads from it.
     */
    private List<MovieBookingOrder.Booking> bookings;

    MovieBookingAdapter(List<MovieBookingOrder.Booking> bookings) {
        this.bookings = bookings;
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (bookings != null) {
            count = bookings.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns BookingViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof BookingViewHolder) {
            ((BookingViewHolder) holder).bind(bookings.get(position), position);
        }
    }

    @Override
    @NonNull public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                           int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; true would
        // attach it twice.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.n1, parent, false);
        return new BookingViewHolder(view);
    }

    /**
     * Booking items
     */
    private static class BookingViewHolder extends RecyclerView.ViewHolder  {

        /**
         * 序号
         */
        private TextView numberText;

        /**
         * 编码
         */
        private TextView titleText;

        /**
         * 座位
         */
        private TextView dateText;

        /**
         * 链接
         */
        private View linkView;

        /**
         * 状态
         */
        private TextView statusText;

        BookingViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in the n1 layout, otherwise the field is null and bind throws a
            // NullPointerException.
            this.numberText = itemView.findViewById(R.id.ca);
            this.titleText = itemView.findViewById(R.id.N7);
            this.dateText = itemView.findViewById(R.id.Bb);
            this.linkView = itemView.findViewById(R.id.e1);
            this.statusText = itemView.findViewById(R.id.b7);
        }

        /**
         * Bind view
         *
         * @param booking Movie booking
         * @param position Item position
         */
        public void bind(MovieBookingOrder.Booking booking, int position) {
            // Positions are zero-based, so the first row shows "1" and the tenth shows "10".
            numberText.setText(String.valueOf(position + 1));
            titleText.setText(booking.getCode());
            dateText.setText(booking.getSeat());
            // Only status 3 selects j4; every other value, including 0 and unknown codes, shows
            // k4.
            if (booking.getStatus() == 3) {
                statusText.setText(R.string.j4);
            } else {
                statusText.setText(R.string.k4);
            }
            // A null or empty scheme hides the link view, so the listener below can only fire for
            // rows that have a scheme.
            linkView.setVisibility(!TextUtils.isEmpty(booking.getScheme()) ? View.VISIBLE : View.GONE);
            // The listener is replaced on every bind so a recycled holder opens the current
            // booking's scheme, not one from a row it showed before.
            linkView.setOnClickListener(view -> {
                DeepLinkNavigator.openUri(view.getContext(), Uri.parse(booking.getScheme()));
            });
        }
    }
}
