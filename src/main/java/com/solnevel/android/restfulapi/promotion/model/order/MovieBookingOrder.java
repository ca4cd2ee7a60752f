/*
 * Describes a placed movie booking order: its number, totals, quantity and status, a list of
 * Booking entries, the Movie session details and a BookingRef code. Each nested class is a plain
 * Lombok data holder like the outer one and reports itself valid without checks.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.movie.model.Tag;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The generated equals compares the bookings list, movie and bookingRef through their own
 * generated equals, so two orders are equal only when those nested objects match field by field.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MovieBookingOrder extends DataModel {
    private static final long serialVersionUID = 6127903087829294532L;

    private String orderNo;
    private long createTime;
    private double bookingFee;
    private double amount;
    private int quantity;
    private int status;
    /**
     * Null on an instance built with the no-args constructor until it is set, so readers should
     * not assume an empty list.
     */
    private List<Booking> bookings;
    private Movie movie;
    private String detailScheme;
    private BookingRef bookingRef;

    /**
     * Always true; the nested objects are not checked either.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @EqualsAndHashCode(callSuper = false)
    public static class BookingRef extends DataModel {

        private static final long serialVersionUID = -6729969871220510159L;
        private String code;
        private String codeUrl;
        private int codeType;

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @EqualsAndHashCode(callSuper = false)
    public static class Movie extends DataModel {
        private static final long serialVersionUID = -5746121488556932272L;

        private String title;
        private String sessionId;
        private String movieId;
        private long dateTime;
        private Image cover;
        private List<Tag> tags;
        private String hall;

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @EqualsAndHashCode(callSuper = false)
    public static class Booking extends DataModel {
        private static final long serialVersionUID = -8239928982029764066L;

        private String code;
        private String seat;
        private int status;
        private String scheme;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
