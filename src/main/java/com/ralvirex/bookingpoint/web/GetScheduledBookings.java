/*
 * Fetches one page of scheduled bookings, fifty per page, and rebuilds them as Booking objects
 * carrying their jobs. The body carries page and page size, and the parameters carry page and
 * toPage. isSuccess checks only that payload and content exist; getPage, isLastPage, getCount and
 * getBookings dereference content without checking, so they rely on it.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.Booking;
import com.ralvirex.bookingpoint.webresult.GetBookingsResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetScheduledBookings extends BaseClass {

    @SerializedName("Response")
    public GetBookingsResult payload;


    public static AsyncTask performDownload(int pageNumber, int toPage) {
        Bundle searchParams = new Bundle();
        searchParams.putInt(MetaData.PAGE, pageNumber);
        searchParams.putInt(MetaData.PAGE_SIZE, 50);

        Bundle params = new Bundle();
        params.putInt(MetaData.PAGE, pageNumber);
        params.putInt(MetaData.TO_PAGE, toPage);

        return new Tasks.Builder<>(GetScheduledBookings.class)
                .setBody(searchParams)
                .setParameters(params)
                .setUrl(AppGlobals.GET_SCHEDULED_BOOKING)
                .execute();
    }


    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null;
    }

    public Integer getPage() {
        if (payload.content.PageNumber == -1) { //-1: fall back to the requested page
            return parameters.getInt(MetaData.PAGE);
        } else {
            return payload.content.PageNumber;
        }
    }

    public Integer getToPage() {
        return parameters.getInt(MetaData.TO_PAGE);
    }

    public Boolean isLastPage() {
        // A short page, e.g. 20 of 50, is the last; a full page of 50 is not.
        return payload.content.bookings.size() < 50;
    }

    public Integer getCount() {
        return payload.content.bookingCount;
    }

    public List<Booking> getBookings() {
        List<Booking> result = new ArrayList<>();

        // Each entry's jobs are attached to its booking with setJobs, which modifies the payload's
        // objects, and a new list of those same bookings is returned on every call.
        for (GetBookingsResult.BookingsContent item : payload.content.bookings) {
            item.booking.setJobs(item.jobs);
            result.add(item.booking);
        }

        return result;
    }

    private static class MetaData {
        private final static String PAGE = "pageNumber";
        private final static String PAGE_SIZE = "pageSize";
        private final static String TO_PAGE = "toPage";
    }
}
