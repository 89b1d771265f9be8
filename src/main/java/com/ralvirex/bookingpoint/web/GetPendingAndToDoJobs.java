/*
 * Fetches one page of pending and to-do jobs, fifty per page, and exposes the jobs and paging
 * details. The body sends page and page size, and the parameters keep page and toPage, so getPage
 * can fall back to the requested page and getToPage can return the target. getPage, isLastPage,
 * getCount and getJobs dereference content, so call them only when isSuccess is true.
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

public class GetPendingAndToDoJobs extends BaseClass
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

        return new Tasks.Builder<>(GetPendingAndToDoJobs.class)
                .setBody(searchParams)
                .setParameters(params)
                .setUrl(AppGlobals.GET_PENDING_AND_TO_DO_JOBS)
                .execute();
    }

    @Override
    public boolean isSuccess()
    {
        return payload != null &&
                payload.content != null &&
                payload.isSuccess();
    }

    public Integer getPage()
    {
        if (payload.content.PageNumber == -1) { //-1: fall back to the requested page
            return parameters.getInt(MetaData.PAGE);
        } else {
            return payload.content.PageNumber;
        }
    }

    public Integer getToPage()
    {
        return parameters.getInt(MetaData.TO_PAGE);
    }

    public Boolean isLastPage()
    {
        // Fewer than the 50 requested jobs marks the last page; a full page of 50 still counts as
        // not last.
        return payload.content.jobs.size() < 50;
    }

    public Integer getCount()
    {
        return payload.content.count;
    }

    public List<Job> getJobs()
    {
        // Hands back the reply's list itself, so changes to it alter the payload.
        return payload.content.jobs;
    }

    private static class MetaData {
        private final static String PAGE = "pageNumber";
        private final static String PAGE_SIZE = "pageSize";
        private final static String TO_PAGE = "toPage";
    }

}
