/*
 * Lists the booking states the server reports. Each constant's SerializedName is the upper-case
 * token Gson reads and writes, and each constant carries a display string resource. Booking's
 * status-driven logic compares against these constants directly.
 */
package com.ralvirex.bookingpoint.webresult;

import com.ralvirex.bookingpoint.R;
import com.google.gson.annotations.SerializedName;

public enum BookingStatus {
    @SerializedName("ANY")
    Any(R.string.booking_status_any),

    @SerializedName("CANCELLED")
    Cancelled(R.string.booking_status_cancelled),

    @SerializedName("NOFARE")
    NoFare(R.string.booking_status_nofare),

    @SerializedName("STOPPED")
    Stopped(R.string.booking_status_stopped),

    @SerializedName("COMPLETED")
    Completed(R.string.booking_status_completed),

    @SerializedName("BOOKEDNOTACTIVE")
    BookedNotActive(R.string.booking_status_bookednotactive),

    @SerializedName("BOOKEDACTIVE")
    BookedActive(R.string.booking_status_bookedactive),

    @SerializedName("CONFIRMED")
    Confirmed(R.string.booking_status_bookedconfirmed),

    @SerializedName("DISPATCHED")
    Dispatched(R.string.booking_status_bookeddispatched),

    @SerializedName("VEHICLEARRIVED")
    VehicleArrived(R.string.booking_status_booked_vehiclearrived),

    @SerializedName("PASSENGERONBOARD")
    PassengerOnBoard(R.string.booking_status_booked_passengeronboard),

    @SerializedName("UNKNOWN")
    Unknown(R.string.booking_status_unknown)
    ;

    private final int bookingStatusText;

    BookingStatus(int bookingStatusText) {
        this.bookingStatusText = bookingStatusText;
    }

    /**
     * Returns the resource id, not text; resolve it through a Context or Resources getString call.
     */
    public int getStatusAsString() {
        return bookingStatusText;
    }
}
