/*
 * Serializable destination address holding two text lines and coordinates, with a Gson name for
 * each field.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DestinationAddress implements Serializable {

    /**
     * The original first line and the display second line start as copies of the given lines.
     * latLng must be non-null, because its fields are read directly.
     */
    public DestinationAddress(String firstLine, String secondLine, LatLng latLng) {
        this.firstLine = firstLine;
        this.originalFirstLine = firstLine;
        this.secondLine = secondLine;
        this.displaySecondLine = secondLine;
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    @SerializedName("FirstLine")
    String firstLine;

    @SerializedName("OriginalFirstLine")
    String originalFirstLine;

    @SerializedName("SecondLine")
    String secondLine;

    @SerializedName("DisplaySecondLine")
    String displaySecondLine;

    @SerializedName("Latitude")
    double latitude;

    @SerializedName("Longitude")
    double longitude;
}
