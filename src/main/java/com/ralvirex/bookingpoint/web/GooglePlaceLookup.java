/*
 * Looks up the details of an autocomplete suggestion by its place id. The body sends only the id,
 * while the whole address object goes into the parameters, so getStructuredFormat can return its
 * structured format alongside the reply. isSuccess requires payload, content, geometry and the
 * payload's success flag.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.AutocompleteAddress;
import com.ralvirex.bookingpoint.webresult.GooglePlaceResult;
import com.google.gson.annotations.SerializedName;

public class GooglePlaceLookup extends BaseClass {

    @SerializedName("Response")
    public GooglePlaceResult payload;

    private static class MetaData {
        private final static String GOOGLE_PLACE_ID_PARAM = "placeid"; //Place id
        private final static String PARAM_PLACE_ADDRESS = "PARAM_PLACE_ADDRESS";
    }

    public static AsyncTask performDownload(AutocompleteAddress address) {
        Bundle payload = new Bundle();
        // address must be non-null; only its place id goes into the request.
        payload.putString(MetaData.GOOGLE_PLACE_ID_PARAM, address.mPlacesId);
        Bundle params = new Bundle();
        params.putSerializable(MetaData.PARAM_PLACE_ADDRESS, address);
        return new Tasks.Builder<>(GooglePlaceLookup.class)
                .setUrl(AppGlobals.ADDRESS_DETAIL_API)
                .setBody(payload)
                .setParameters(params)
                .execute();
    }

    @Override
    public boolean isSuccess() {
        return payload != null &&
                payload.content != null &&
                payload.content.mGeometry != null &&
                payload.isSuccess();
    }

    public AutocompleteAddress.AutocompleteStructuredFormat getStructuredFormat() {
        // Returns the structured format of the address passed to performDownload, which the reply
        // does not change.
        AutocompleteAddress address = (AutocompleteAddress)parameters.getSerializable(MetaData.PARAM_PLACE_ADDRESS);
        return address.mStructuredFormat;
    }
}
