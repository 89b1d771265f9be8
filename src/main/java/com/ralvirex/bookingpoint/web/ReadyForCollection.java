/*
 * Sends a ready-for-collection request for one job and reads back the parsed reply. perform puts
 * the job id into a single bundle, which serves as both the parameters and the body. It turns
 * retry off, asks for the long timeout and returns the running AsyncTask; getJob returns the Job
 * from Content once isSuccess holds.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.Job;
import com.ralvirex.bookingpoint.webresult.ReadyForCollectionResult;
import com.google.gson.annotations.SerializedName;

public class ReadyForCollection extends BaseClass {
    @SerializedName("Response")
    public ReadyForCollectionResult payload;

    private static class MetaData {
        private static final String JOB_ID = "jobId";
    }

    public static AsyncTask perform(int jobId) {
        Bundle params = new Bundle();
        params.putInt(MetaData.JOB_ID, jobId);

        Tasks.Builder<ReadyForCollection> builder =
                new Tasks.Builder<>(ReadyForCollection.class)
                        .setParameters(params)
                        .setBody(params)
                        .setUrl(AppGlobals.READY_FOR_COLLECTION_API)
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
        // Bundle.getInt returns 0 when the key is absent.
        return parameters.getInt(MetaData.JOB_ID);
    }

    public Job getJob() {
        // Assumes payload and content are non-null; check isSuccess first.
        return payload.content;
    }
}
