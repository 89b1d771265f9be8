/*
 * Builds a POST that cancels a job by id, with no retry and a LONG timeout. The id bundle doubles
 * as the JSON body and as the parameters returned on the bus event. getJob gives the job from the
 * reply.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.CancelJobResult;
import com.ralvirex.bookingpoint.webresult.Job;
import com.google.gson.annotations.SerializedName;

public class CancelJob extends BaseClass {

    @SerializedName("Response")
    public CancelJobResult payload;

    public static AsyncTask performDownload(int jobId) {
        Bundle bundle = new Bundle();
        bundle.putInt(MetaData.JOB_ID, jobId);

        return new Tasks.Builder<>(CancelJob.class)
                .setParameters(bundle)
                .setBody(bundle)
                .setUrl(AppGlobals.CANCEL_JOB_URL_API)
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
        // Comes from the request bundle handed back by Tasks, so it is available even when the
        // reply failed.
        return parameters.getInt(MetaData.JOB_ID);
    }

    public Job getJob() {
        // Unchecked access, meaningful only after isSuccess() returns true.
        return payload.content;
    }

    // region MetaData Class
    private static class MetaData {
        private static final String JOB_ID = "jobId";
    }
    // endregion
}
