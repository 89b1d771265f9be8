/*
 * Content nests a Booking under BookingContent and a Jobs list; each stays null when its key is
 * missing.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReleaseOfferResult extends BaseResult {

    static public class ReleaseOfferContent {
        @SerializedName("BookingContent")
        public Booking booking;
        @SerializedName("Jobs")
        public List<Job> jobs;
    }

    @SerializedName("Content")
    public ReleaseOfferContent content;

}
