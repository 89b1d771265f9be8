/*
 * Gson response wrapper whose Content field carries the Job returned for a delay request.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class DelayJobResult extends BaseResult {

    @SerializedName("Content")
    public Job content;
}
