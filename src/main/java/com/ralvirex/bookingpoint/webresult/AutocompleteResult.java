/*
 * Reply whose Content is the list of autocomplete suggestions.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutocompleteResult extends BaseResult {
    @SerializedName("Content")
    public List<AutocompleteAddress> content;
}
