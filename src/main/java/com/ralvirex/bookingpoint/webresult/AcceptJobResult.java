/*
 * Reply whose Content holds a single Job, plus the inherited status fields.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class AcceptJobResult extends BaseResult {
    @SerializedName("Content")
    public Job content;
}
