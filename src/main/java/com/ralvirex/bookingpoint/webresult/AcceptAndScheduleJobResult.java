/*
 * Reply to an accept-and-schedule call: Content carries the booking and its jobs as separate
 * fields, and ResponseMessage maps to errorMessage beside the inherited status and Error.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcceptAndScheduleJobResult extends BaseResult {
    @SerializedName("Content")
    public AcceptAndScheduleJobContent content;

    public static class AcceptAndScheduleJobContent {
        @SerializedName("BookingContent")
        public Booking booking;

        @SerializedName("Jobs")
        public List<Job> jobs;
    }

    @SerializedName("ResponseMessage")
    public String errorMessage;
}
