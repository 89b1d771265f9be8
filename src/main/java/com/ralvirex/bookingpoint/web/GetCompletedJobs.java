/*
 * Fetches one page of completed jobs, fifty per page, optionally bounded by a CreatedTo timestamp,
 * and offers paging helpers over the reply. performDownload fills two bundles: the body gets page,
 * size and the optional timestamp, while the parameters keep page, toPage and the timestamp for
 * the getters. getPage, isLastPage, getCount and getJobs dereference the reply's content, so they
 * assume isSuccess returned true.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetJobsResult;
import com.ralvirex.bookingpoint.webresult.Job;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GetCompletedJobs extends BaseClass
{

    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Shared by performDownload and getDateFrom, so the string that is sent and the string parsed
     * back use the same pattern; the fixed UK locale keeps formatting independent of the device
     * locale.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.UK);

    @SerializedName("Response")
    public GetJobsResult payload;

    public static AsyncTask performDownload(int pageNumber, int toPage, Date dateFrom)
    {
        Bundle searchParams = new Bundle();
        searchParams.putInt(MetaData.PAGE, pageNumber);
        searchParams.putInt(MetaData.PAGE_SIZE, 50);

        Bundle params = new Bundle();
        // With no date, neither bundle gets the CreatedTo key, so getDateFrom later returns null.
        if (dateFrom != null) {
            searchParams.putString(MetaData.CREATED_TO, simpleDateFormat.format(dateFrom.getTime()));
            params.putString(MetaData.CREATED_TO, simpleDateFormat.format(dateFrom.getTime()));
        }

        params.putInt(MetaData.PAGE, pageNumber);
        params.putInt(MetaData.TO_PAGE, toPage);

        return new Tasks.Builder<>(GetCompletedJobs.class)
                .setBody(searchParams)
                .setParameters(params)
                .setUrl(AppGlobals.GET_COMPLETED_JOBS)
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

    public Date getDateFrom()
    {
        String dateFrom = parameters.getString(MetaData.CREATED_TO);
        if (dateFrom != null) {
            Date date = null;
            try {
                // Parses the string written by performDownload, keeping millisecond precision; a
                // parse failure is printed and yields null, the same as an absent key.
                date = simpleDateFormat.parse(dateFrom);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        } else {
            return null;
        }
    }

    public Boolean isLastPage()
    {
        // A page shorter than the requested size of 50 means nothing follows it; exactly 50 jobs
        // counts as not last, even when no more exist.
        return payload.content.jobs.size() < 50;
    }

    public Integer getCount()
    {
        return payload.content.count;
    }

    public List<Job> getJobs()
    {
        return payload.content.jobs;
    }

    private static class MetaData {
        private final static String CREATED_TO = "CreatedTo";
        private final static String PAGE= "pageNumber";
        private final static String PAGE_SIZE = "pageSize";
        private final static String TO_PAGE = "toPage";
    }

}
