/*
 * Binds a Job from the response's Content key.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class MarkAsDeliveredResult extends BaseResult {
    @SerializedName("Content")
    public Job content;
}
