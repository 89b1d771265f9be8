/*
 * Builds the car-details request for one booking and checks its reply. performDownload puts the
 * booking id and an image flag into one bundle that serves as both request body and parameters,
 * and getBookingId reads the id back from the inherited parameters. isSuccess needs both the
 * payload and its content.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetCarDetailsResult;
import com.google.gson.annotations.SerializedName;

public class GetCarDetails extends BaseClass {

    @SerializedName("Response")
    public GetCarDetailsResult payload;


    private static class MetaData {
        private final static String BOOKING_ID = "bookingId";
        private final static String INCLUDE_IMAGE = "IncludeImage";
    }


    public static AsyncTask performDownload(int bookingId) {
    Bundle value = new Bundle();
    value.putInt(MetaData.BOOKING_ID, bookingId);
    // Image inclusion is always requested; callers have no way to turn it off.
    value.putBoolean(MetaData.INCLUDE_IMAGE, true);

    return new Tasks.Builder<>(GetCarDetails.class)
            .setUrl(AppGlobals.GET_CAR_DETAILS_API)
            .setBody(value)
            .setParameters(value)
            .execute();
}

    @Override
    public boolean isSuccess() {
        return payload != null && payload.getContent() != null;
    }

    public int getBookingId()
    {
        return parameters.getInt(MetaData.BOOKING_ID);
    }
}
