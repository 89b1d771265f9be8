/*
 * Searches for addresses matching a text query near a location. performDownload sends the query
 * plus the location's latitude and longitude as the body, but keeps only the query in the
 * parameters Bundle.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetAddressByQueryResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class GetAddressByQuery extends BaseClass {

    private class MetaData {
        private static final String QUERY = "query",
                LATITUDE = "latitude",
                LONGITUDE = "longitude";
    }

    /**
     * location is dereferenced, so a null location throws before any request is built.
     */
    public static AsyncTask performDownload(String query, LatLng location){
        Bundle params = new Bundle();
        params.putString(MetaData.QUERY, query);
        Bundle data = new Bundle();
        data.putString(MetaData.QUERY, query);
        data.putDouble(MetaData.LATITUDE, location.latitude);
        data.putDouble(MetaData.LONGITUDE, location.longitude);

        return new Tasks.Builder<>(GetAddressByQuery.class)
                .setParameters(params)
                .setBody(data)
                .setUrl(AppGlobals.GET_ADDRESS_BY_QUERY_API).execute();
    }

    @SerializedName("Response")
    public GetAddressByQueryResult payload;

    @Override
    public boolean isSuccess() {
        // A missing payload or content fails before payload.isSuccess is asked.
        return payload != null && payload.content != null && payload.isSuccess();    }
}
