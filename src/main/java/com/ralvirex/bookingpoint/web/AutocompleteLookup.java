/*
 * Asks the backend for place autocomplete suggestions for typed input, in the device language.
 * When the location is known it adds a location and a search radius, and it can limit matches to
 * one country. The request is a JSON POST with the Builder defaults: SHORT timeout and retry on.
 * The parsed suggestions arrive in payload on the bus event.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.utils.Utility;
import com.ralvirex.bookingpoint.webresult.AutocompleteResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class AutocompleteLookup extends BaseClass {

    @SerializedName("Response")
    public AutocompleteResult payload;

    public static AsyncTask performDownload(String constraint, LatLng location, String country) {
        Bundle bundle = new Bundle();
        bundle.putString(MetaData.GOOGLE_LANG_PARAM, Locale.getDefault().getLanguage());
        bundle.putString(MetaData.GOOGLE_INPUT_PARAM, constraint);
        // The location and radius are sent only when the location is not the 0,0 null-island
        // point, so an unknown position does not bias the results.
        if (!Utility.isNullIsland(location)) {
            bundle.putString(MetaData.GOOGLE_LOCATION_PARAM,
                    String.format(Locale.UK, "%f,%f", location.latitude, location.longitude));
            bundle.putInt(MetaData.GOOGLE_RADIUS_PARAM, MetaData.GOOGLE_SEARCH_RADIUS);
        }
        if (country != null) {
            // A country code such as gb becomes "country:gb".
            bundle.putString(MetaData.GOOGLE_COMPONENTS_PARAM, String.format(MetaData.GOOGLE_COMPONENTS_COUNTRY_ARG, country));
        }

        return new Tasks.Builder<>(AutocompleteLookup.class)
                .setUrl(AppGlobals.AUTOCOMPLETE_API)
                .setBody(bundle)
                .execute();
    }

    @Override
    public boolean isSuccess() {
        return payload != null && payload.content != null && payload.isSuccess();
    }

    // region MetaData Class
    private static class MetaData {
        /**
         * The search radius sent with the location.
         */
        private static final int GOOGLE_SEARCH_RADIUS = 8000;
        private static final String GOOGLE_LOCATION_PARAM = "location";
        private static final String GOOGLE_KEY_PARAM = "key";
        private static final String GOOGLE_LANG_PARAM = "language";
        private static final String GOOGLE_INPUT_PARAM = "input";
        private static final String GOOGLE_COMPONENTS_PARAM = "components";
        private static final String GOOGLE_COMPONENTS_COUNTRY_ARG = "country:%s";
        private static final String GOOGLE_RADIUS_PARAM = "radius";
    }
    // endregion
}
