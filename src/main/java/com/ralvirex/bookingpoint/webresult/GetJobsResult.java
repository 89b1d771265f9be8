/*
 * Gson response for one page of jobs, carrying the page number, that page's Job list and a
 * TotalCount that is read into count.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetJobsResult extends BaseResult  {

    @SerializedName("Content")
    public GetJobsContent content;

    public static class GetJobsContent {

        @SerializedName("PageNumber")
        public int PageNumber;

        @SerializedName("Jobs")
        public List<Job> jobs;

        @SerializedName("TotalCount")
        public int count;
    }
}
