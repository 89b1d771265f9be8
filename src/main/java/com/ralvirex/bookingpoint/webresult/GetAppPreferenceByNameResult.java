/*
 * Gson response with an untyped Content, which Gson fills with whatever JSON value arrives, such
 * as a map, number or string.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class GetAppPreferenceByNameResult extends BaseResult {

    @SerializedName("Content")
    public Object content;
}
