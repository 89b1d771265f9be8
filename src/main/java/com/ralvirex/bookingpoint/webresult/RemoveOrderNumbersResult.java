/*
 * Content is a list of strings, and getOrderNumbers returns that same list, not a copy.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoveOrderNumbersResult extends BaseResult {

    @SerializedName("Content")
    public List<String> content;

    public List<String> getOrderNumbers() { return this.content; }

}
