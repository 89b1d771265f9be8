/*
 * Sends a release-offer request for a job and an order, optionally with a pickup choice, and turns
 * the reply into a Booking. performDownload puts the job id in the parameters and the order id,
 * plus any pickup fields, in the body. It then starts the request with retry off and the long
 * timeout. getBooking joins the returned booking with the jobs delivered beside it.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.Booking;
import com.ralvirex.bookingpoint.webresult.ReleaseOfferResult;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReleaseOffer extends BaseClass {

    private static final String DATE_FORMAT_STRING =  "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Shared formatter for pickup times; Locale.UK fixes the digits and symbols, while the time
     * zone is the default one that SimpleDateFormat picks up.
     */
    private static final SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat(DATE_FORMAT_STRING, Locale.UK);

    @SerializedName("Response")
    public ReleaseOfferResult payload;

    private static class MetaData {
        private static final String JOB_ID = "jobId";
        private static final String ORDER_ID = "orderId";

        private static final String PICKUP_ASAP = "pickupASAP";
        private static final String PICKUP_TIME = "pickupTime";
    }

    public static AsyncTask performDownload(int jobId, int orderId, Boolean pickupASAP, Date pickupTime) {
        Bundle parameters = new Bundle();
        parameters.putInt(MetaData.JOB_ID, jobId);

        Bundle body = new Bundle();
        body.putInt(MetaData.ORDER_ID, orderId);

        // A null pickupASAP sends neither pickup key; false sends the given pickupTime, which must
        // then be non-null; true sends the current time as pickupTime alongside the flag.
        if (pickupASAP != null) {
            body.putBoolean(MetaData.PICKUP_ASAP, pickupASAP);
            if (!pickupASAP) {
                body.putString(MetaData.PICKUP_TIME, simpleDateFormat.format(pickupTime.getTime()));
            }
            else {
                body.putString(MetaData.PICKUP_TIME, simpleDateFormat.format(Calendar.getInstance().getTime()));
            }
        }

        Tasks.Builder<ReleaseOffer> builder =
                new Tasks.Builder<>(ReleaseOffer.class)
                        .setParameters(parameters)
                        .setBody(body)
                        .setRetry(false)
                        .setTimeout(TaskClientBuilder.Timeout.LONG)
                        .setUrl(AppGlobals.RELEASE_OFFER_URL_API);

        return builder.execute();

    }

    @Override
    public boolean isSuccess() {
        return payload != null &&
                payload.content != null &&
                payload.isSuccess();
    }

    public int getJobId() {
        return parameters.getInt(MetaData.JOB_ID);
    }

    public Booking getBooking() {
        // Copies the jobs list onto the booking before returning it, so Booking methods that walk
        // jobs, such as getJobStage and updateJobStatus, see them; each call reassigns the list.
        payload.content.booking.setJobs(payload.content.jobs);
        return payload.content.booking;
    }

}
