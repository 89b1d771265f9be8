/*
 * Gson response whose primitive boolean Content reads false when absent from the JSON.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class FirebaseTokenResult extends BaseResult {

    @SerializedName("Content")
    public boolean content;
}
