/*
 * Requests the booking point preferences with an empty body and holds the parsed reply.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult;
import com.google.gson.annotations.SerializedName;

public class GetBookingPointPreferences extends BaseClass {

    public static AsyncTask performDownload(){

        Bundle data = new Bundle();

        return new Tasks.Builder<>(GetBookingPointPreferences.class)
                .setBody(data)
                .setUrl(AppGlobals.GET_PREFERENCES_URL_API).execute();
    }

    @SerializedName("Response")
    public GetBookingPointPreferencesResult payload;

    @Override
    public boolean isSuccess() {
        // Success needs content and a responseStatus exactly equal to SUCCESS; unlike the app
        // preferences check, no inner field is tested.
        return payload != null && payload.content != null && payload.responseStatus.contentEquals("SUCCESS");
    }
}
