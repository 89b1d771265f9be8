/*
 * Gson response whose Content lists the PopularAddress entries matched by an address query.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAddressByQueryResult extends BaseResult {

    @SerializedName("Content")
    public List<PopularAddress> content;
}
