/*
 * Sends a job id to the detach-job API and exposes the booking from the reply. The id is put in
 * one Bundle passed as both body and parameters so getJobId can report which job the reply
 * concerns.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.Booking;
import com.ralvirex.bookingpoint.webresult.DetachJobResult;
import com.google.gson.annotations.SerializedName;

public class DetachJob extends BaseClass{

    @SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
    private class MetaData {
        private static final String JOB_ID = "jobId";
    }

    public static AsyncTask performDownload(int jobId) {
        Bundle data = new Bundle();
        data.putInt(DetachJob.MetaData.JOB_ID, jobId);

        return new Tasks.Builder<>(DetachJob.class)
                .setParameters(data)
                .setBody(data)
                .setUrl(AppGlobals.DETACH_JOB_URL_API)
                .setRetry(false)
                .setTimeout(TaskClientBuilder.Timeout.LONG).execute();
    }

    @SerializedName("Response")
    public DetachJobResult payload;

    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null && payload.isSuccess();
    }

    public int getJobId(){
        return parameters.getInt(DetachJob.MetaData.JOB_ID);
    }

    /**
     * Copies the reply's job list onto its booking through setJobs before returning it, changing
     * the payload object on each call; payload must be non-null, so check isSuccess first.
     */
    public Booking getBooking(){

        payload.content.booking.setJobs(payload.content.jobs);
        return payload.content.booking;
    }
}
