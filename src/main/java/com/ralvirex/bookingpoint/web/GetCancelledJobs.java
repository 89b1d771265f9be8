/*
 * Fetches one page of cancelled jobs, 50 per page, optionally bounded by a creation date.
 * performDownload sends the page number, page size and date in the body. The parameters Bundle
 * keeps the page, a target page toPage and the same date, so the result can report its place in a
 * multi-page fetch. The getters read paging data from the reply and fall back to those parameters.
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

public class GetCancelledJobs extends BaseClass {

    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * One formatter both writes the CreatedTo text and parses it back in getDateFrom, so the two
     * use the same pattern.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.UK);

    @SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
    private class MetaData {
        private static final String PAGE = "pageNumber",
                TO_PAGE = "toPage",
                PAGE_SIZE = "pageSize",
                CREATED_TO = "CreatedTo";
    }

    public static AsyncTask performDownload(int fromPage, int toPage, Date dateFrom){

        Bundle data = new Bundle();
        data.putInt(MetaData.PAGE, fromPage);
        data.putInt(MetaData.PAGE_SIZE, 50);
        Bundle params = new Bundle();
        if (dateFrom != null) {
            // format receives the millisecond long, which DateFormat accepts as a Number and
            // formats as a date.
            data.putString(MetaData.CREATED_TO, GetCancelledJobs.simpleDateFormat.format(dateFrom.getTime()));
            params.putString(MetaData.CREATED_TO, GetCancelledJobs.simpleDateFormat.format(dateFrom.getTime()));
        }
        params.putInt(MetaData.PAGE, fromPage);
        // toPage is kept only in parameters and is not sent.
        params.putInt(MetaData.TO_PAGE, toPage);

        return new Tasks.Builder<>(GetCancelledJobs.class)
                .setBody(data)
                .setParameters(params)
                .setUrl(AppGlobals.GET_CANCELLED_JOBS).execute();
    }

    @SerializedName("Response")
    public GetJobsResult payload;

    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null && payload.isSuccess();
    }

    public Integer getToPage() {
        return parameters.getInt(GetCancelledJobs.MetaData.TO_PAGE);
    }

    public Integer getPage() {
        int pageNumber = payload.content.PageNumber;

        // A PageNumber of -1 from the server falls back to the page that was requested.
        if(pageNumber == -1){
            return parameters.getInt(GetCancelledJobs.MetaData.PAGE);
        }

        return payload.content.PageNumber;
    }

    /**
     * Returns null when no date was sent or when the stored text fails to parse.
     */
    public Date getDateFrom() {

        String createdTo = parameters.getString(GetCancelledJobs.MetaData.CREATED_TO);
        if (createdTo != null) {
            try {
                return GetCancelledJobs.simpleDateFormat.parse(createdTo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A page shorter than the 50 requested counts as the last; e.g. 49 jobs ends paging, exactly
     * 50 does not.
     */
    public Boolean isLastPage() {
        return payload.content.jobs.size() < 50;
    }

    public Integer getCount() {
        return payload.content.count;
    }

    public List<Job> getJobs() {
        return payload.content.jobs;
    }
}
