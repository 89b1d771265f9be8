/*
 * Requests a booking's vehicle position and turns the reply into a map coordinate. performDownload
 * sends the booking id as both body and parameters. getVehicleLatLng checks isSuccess first, so it
 * gives null instead of throwing when the payload or its content is missing.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetCarLocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class GetCarLocation extends BaseClass {

    @SerializedName("Response")
    public GetCarLocationResult payload;


    private static class MetaData {
        private static final String BOOKING_ID = "bookingId";
    }


    public static AsyncTask performDownload(final int bookingId) {
        Bundle value = new Bundle();
        value.putInt(MetaData.BOOKING_ID, bookingId);

        return new Tasks.Builder<>(GetCarLocation.class)
                .setUrl(AppGlobals.GET_CAR_LOCATION_API)
                .setBody(value)
                .setParameters(value)
                .execute();
    }


    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null;
    }


    public int getBookingId() {
        // Reads the key set by performDownload; Bundle.getInt returns 0 if the key is absent.
        return parameters.getInt(MetaData.BOOKING_ID);
    }

    /**
     * Null means the reply had no payload or content, so callers must check for it before using
     * the coordinate.
     */
    public LatLng getVehicleLatLng() {
        if (isSuccess()) {
            return new LatLng(payload.content.getVehicleLatitude(), payload.content.getVehicleLongitude());
        } else {
            return null;
        }
    }
}
