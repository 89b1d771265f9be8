/*
 * Gson response carrying the app preference list, a last-modified stamp and an expiry time in
 * seconds.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAppPreferencesResult extends BaseResult {

    @SerializedName("Content")
    public Content content;

    public static class Content {

        @SerializedName("LastModified")
        public String lastModified;

        @SerializedName("ExpiryTimeInSeconds")
        public Integer preferencesExpiryTimeInSeconds;

        /**
         * The list starts empty, so it stays non-null when Preferences is missing from the JSON.
         */
        @SerializedName("Preferences")
        public List<Preference> preferences = new ArrayList<>();
    }

}
