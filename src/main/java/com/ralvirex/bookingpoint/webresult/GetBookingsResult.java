/*
 * Gson response for one page of bookings, giving the page number, a booking count and per-booking
 * entries. Each entry pairs a Booking with its Jobs.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBookingsResult extends BaseResult {

    @SerializedName("Content")
    public GetOrdersContent content;

    public class GetOrdersContent {

        @SerializedName("PageNumber")
        public int PageNumber;

        @SerializedName("BookingCount")
        public int bookingCount;

        @SerializedName("Bookings")
        public List<BookingsContent> bookings;
    }

    public class BookingsContent {

        @SerializedName("BookingContent")
        public Booking booking;

        @SerializedName("Jobs")
        public List<Job> jobs;
    }
}
