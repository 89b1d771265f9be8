/*
 * Requests the application preferences with an empty body and holds the parsed reply.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetAppPreferencesResult;
import com.google.gson.annotations.SerializedName;

public class GetAppPreferences extends BaseClass{

    public static AsyncTask performDownload(){
        Bundle data = new Bundle();

        return new Tasks.Builder<>(GetAppPreferences.class)
                .setBody(data)
                .setUrl(AppGlobals.GET_APPLICATION_PREFERENCES_API).execute();
    }

    @SerializedName("Response")
    public GetAppPreferencesResult payload;

    @Override
    public boolean isSuccess() {
        // Success also needs non-null preferences and a responseStatus exactly equal to SUCCESS;
        // responseStatus is dereferenced, so it must be present once content is.
        return payload != null && payload.content != null && payload.content.preferences != null && payload.responseStatus.contentEquals("SUCCESS");
    }
}
