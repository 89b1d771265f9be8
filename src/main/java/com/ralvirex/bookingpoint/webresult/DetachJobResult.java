/*
 * Gson response for a detach request, in which Content pairs the affected Booking with its list of
 * Jobs.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetachJobResult extends BaseResult {

    @SerializedName("Content")
    public DetachJobContent content;

    public class DetachJobContent {

        @SerializedName("BookingContent")
        public Booking booking;

        @SerializedName("Jobs")
        public List<Job> jobs;
    }

}
