/*
 * Gson response mirroring a Google Directions route list. Each route has a bounding box, legs with
 * distance and duration values, and an encoded overview polyline. Bounds converts its corners to
 * map LatLng objects, and GoogleRoute returns the polyline's point string.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGoogleRouteResult extends BaseResult {

    public static class GoogleLatLng {

        @SerializedName("lat")
        double lat;

        @SerializedName("lng")
        double lng;
    }

    public static class Bounds {

        @SerializedName("northeast")
        GoogleLatLng northeast;

        @SerializedName("southwest")
        GoogleLatLng southwest;

        /**
         * Both corners must be present, because a missing one throws when it is accessed.
         */
        public LatLng getNorthEastLatLng() { return new LatLng(northeast.lat, northeast.lng); }

        public LatLng getSouthWestLatLng() { return new LatLng(southwest.lat, southwest.lng); }
    }

    public static class Polyline {

        @SerializedName("points")
        String points;
    }

    /**
     * Value has no SerializedName annotations, so Gson matches the JSON keys text and value by
     * field name.
     */
    public static class Value {
        public String text;
        public long value;
    }

    public static class Legs {

        @SerializedName("distance")
        public Value distance;

        @SerializedName("duration_in_traffic")
        public Value duration_in_traffic;

        @SerializedName("duration")
        public Value duration;
    }

    public static class GoogleRoute {

        @SerializedName("bounds")
        public Bounds bounds;

        @SerializedName("legs")
        public List<Legs> legs;

        @SerializedName("overview_polyline")
        public Polyline overview_polyline;

        /**
         * Returns the still-encoded point string, and throws if overview_polyline is absent.
         */
        public String getOverviewPolyline() {
            return overview_polyline.points;
        }
    }

    public static class GetGoogleRouteContent {

        @SerializedName("routes")
        public List<GoogleRoute> routes;
    }

    @SerializedName("Content")
    public GetGoogleRouteContent content;
}
