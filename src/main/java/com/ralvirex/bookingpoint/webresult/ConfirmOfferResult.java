/*
 * Gson response wrapper whose Content field carries the confirmed Job.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class ConfirmOfferResult extends BaseResult {

    @SerializedName("Content")
    public Job content;
}
