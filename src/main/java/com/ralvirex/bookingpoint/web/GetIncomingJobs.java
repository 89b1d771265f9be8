/*
 * Fetches one page of incoming jobs, fifty per page, and exposes the jobs plus paging details from
 * the reply. The body sends page and page size, while the parameters keep page and toPage for
 * getToPage and the getPage fallback. isSuccess requires payload, content and the payload's own
 * success flag; the remaining getters dereference content and assume that check passed.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetJobsResult;
import com.ralvirex.bookingpoint.webresult.Job;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIncomingJobs extends BaseClass
{
    @SerializedName("Response")
    public GetJobsResult payload;


    public static AsyncTask performDownload(int pageNumber, int toPage)
    {
        Bundle searchParams = new Bundle();
        searchParams.putInt(MetaData.PAGE, pageNumber);
        searchParams.putInt(MetaData.PAGE_SIZE, 50);

        Bundle params = new Bundle();
        params.putInt(MetaData.PAGE, pageNumber);
        params.putInt(MetaData.TO_PAGE, toPage);

        return new Tasks.Builder<>(GetIncomingJobs.class)
                .setBody(searchParams)
                .setParameters(params)
                .setUrl(AppGlobals.GET_INCOMING_JOBS)
                .execute();
    }

    @Override
    public boolean isSuccess()
    {
        return payload != null &&
                payload.content != null &&
                payload.isSuccess();
    }

    public Integer getToPage()
    {
        // Bundle.getInt returns 0 when toPage was never stored.
        return parameters.getInt(MetaData.TO_PAGE);
    }

    public Integer getPage()
    {
        if (payload.content.PageNumber == -1) { //-1: fall back to the requested page
            return parameters.getInt(MetaData.PAGE);
        } else {
            return payload.content.PageNumber;
        }
    }

    public Boolean isLastPage()
    {
        // A page of fewer than 50 jobs, e.g. 49, ends the list; exactly 50 is not treated as last.
        return payload.content.jobs.size() < 50;
    }

    public Integer getCount()
    {
        return payload.content.count;
    }

    public List<Job> getJobs()
    {
        // Returns the reply's own list, not a copy.
        return payload.content.jobs;
    }

    private static class MetaData {
        private final static String PAGE= "pageNumber";
        private final static String PAGE_SIZE = "pageSize";
        private final static String TO_PAGE = "toPage";
    }
}
