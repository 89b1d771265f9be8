/*
 * Sends a reject request for one job id and judges the parsed reply. perform builds one bundle
 * with the id and uses it for both the parameters and the body. It turns retry off, picks the long
 * timeout and returns the running AsyncTask; isSuccess needs a payload with Content whose own
 * isSuccess is true.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.RejectJobResult;
import com.google.gson.annotations.SerializedName;

public class RejectJob extends BaseClass {
    @SerializedName("Response")
    public RejectJobResult payload;

    private static class MetaData {
        private static final String JOB_ID = "jobId";
    }

    public static AsyncTask perform(int jobId) {
        Bundle params = new Bundle();
        params.putInt(MetaData.JOB_ID, jobId);

        Tasks.Builder<RejectJob> builder =
                new Tasks.Builder<>(RejectJob.class)
                        .setParameters(params)
                        .setBody(params)
                        .setUrl(AppGlobals.REJECT_JOB_URL_API)
                        .setRetry(false)
                        .setTimeout(TaskClientBuilder.Timeout.LONG);

        return builder.execute();
    }

    @Override
    public boolean isSuccess() {
        return payload != null &&
                payload.content != null &&
                payload.isSuccess();
    }

    public int getJobId() {
        // Returns 0 if the inherited parameters hold no job id.
        return parameters.getInt(MetaData.JOB_ID);
    }
}
