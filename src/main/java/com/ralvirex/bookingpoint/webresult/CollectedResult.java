/*
 * Reply carrying one Job under Content, with the inherited status fields.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class CollectedResult extends BaseResult {
    @SerializedName("Content")
    public Job content;
}
