/*
 * Sends a single job id to the delay-job API and keeps the reply. The id goes into one Bundle
 * passed as both body and parameters, so getJobId can report which job a result concerns, and
 * getJob returns the Job in the reply.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.TaskClientBuilder;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.DelayJobResult;
import com.ralvirex.bookingpoint.webresult.Job;
import com.google.gson.annotations.SerializedName;

public class DelayJob extends BaseClass{

    @SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
    private class MetaData {
        private static final String JOB_ID = "jobId";
    }

    public static AsyncTask performDownload(int jobId) {
        Bundle data = new Bundle();
        data.putInt(MetaData.JOB_ID, jobId);

        return new Tasks.Builder<>(DelayJob.class)
                .setParameters(data)
                .setBody(data)
                .setUrl(AppGlobals.DELAY_JOB_URL_API)
                .setRetry(false)
                .setTimeout(TaskClientBuilder.Timeout.LONG).execute();
    }

    @SerializedName("Response")
    public DelayJobResult payload;

    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null && payload.isSuccess();
    }

    /**
     * Bundle.getInt yields 0 when the key is absent.
     */
    public int getJobId(){
        return parameters.getInt(MetaData.JOB_ID);
    }

    /**
     * payload is dereferenced without a check, so call this only after isSuccess returns true.
     */
    public Job getJob(){

        return payload.content;
    }
}
