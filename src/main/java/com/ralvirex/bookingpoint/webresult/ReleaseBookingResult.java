/*
 * Content is a primitive boolean, so it stays false when the key is absent.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class ReleaseBookingResult extends BaseResult{
    @SerializedName("Content")
    public boolean content;
}
