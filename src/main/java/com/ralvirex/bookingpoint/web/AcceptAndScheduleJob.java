/*
 * Builds a POST that accepts a job and sets when it is to be picked up, using no retry and a LONG
 * timeout. The same bundle serves as the JSON body and as the parameters returned with the result.
 * Tasks parses the reply into payload and posts this object on the bus, where getJobId and
 * getBooking read it.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.AcceptAndScheduleJobResult;
import com.ralvirex.bookingpoint.webresult.Booking;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AcceptAndScheduleJob extends BaseClass {

    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Locale.UK makes the digits and separators fixed whatever the device locale is; a pickup time
     * looks like 2000-01-31 14:05:09.123.
     */
    private static final SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat(DATE_FORMAT_STRING, Locale.UK);
    @SerializedName("Response")
    public AcceptAndScheduleJobResult payload;

    public static AsyncTask performDownload(int jobId, Boolean scheduledASAP, Date preBookedTime) {
        Bundle bundle = new Bundle();
        bundle.putInt(MetaData.JOB_ID, jobId);

        // A null flag sends neither the ASAP flag nor a pickup time. true sends the current time,
        // and false needs a non-null preBookedTime, whose millisecond value is formatted.
        if (scheduledASAP != null) {
            bundle.putBoolean(MetaData.PICKUP_ASAP, scheduledASAP);
            if (!scheduledASAP) {
                bundle.putString(MetaData.PICKUP_TIME, simpleDateFormat.format(preBookedTime.getTime()));
            } else {
                bundle.putString(MetaData.PICKUP_TIME, simpleDateFormat.format(new Date()));
            }
        }

        return new Tasks.Builder<>(AcceptAndScheduleJob.class)
                .setParameters(bundle)
                .setBody(bundle)
                .setUrl(AppGlobals.ACCEPT_AND_SCHEDULE_ORDER_URL_API)
                .setRetry(false)
                .setTimeout(TaskClientBuilder.Timeout.LONG)
                .execute();
    }

    @Override
    public boolean isSuccess() {
        // Success needs the reply wrapper, its content and the wrapper's own success flag.
        return payload != null && payload.content != null && payload.isSuccess();
    }

    public int getJobId() {
        return parameters.getInt(MetaData.JOB_ID);
    }

    public Booking getBooking() {
        // Call only after isSuccess() is true. This copies the reply's job list onto the booking
        // object before returning it, which changes the parsed payload.
        payload.content.booking.setJobs(payload.content.jobs);
        return payload.content.booking;
    }

    // region MetaData Class
    private static class MetaData {
        private static final String JOB_ID = "jobId";
        private static final String PICKUP_TIME = "scheduledTime";
        private static final String PICKUP_ASAP = "scheduledASAP";
    }
    // endregion
}
