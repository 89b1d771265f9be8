/*
 * Maps the JSON strings "0" and "1" to NONE and AIRPORT.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public enum LocationCategory {
    @SerializedName("0")
    NONE,
    @SerializedName("1")
    AIRPORT
}
