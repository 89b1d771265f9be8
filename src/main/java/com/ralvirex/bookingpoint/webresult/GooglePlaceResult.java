/*
 * Gson response whose Content is a single place-details DetailsAddress.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceResult extends BaseResult {

    @SerializedName("Content")
    public DetailsAddress content;
}
