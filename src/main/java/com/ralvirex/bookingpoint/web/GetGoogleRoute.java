/*
 * Requests a driving route through up to two intermediate stops and derives the polyline, total
 * duration, distance and bounds from the first route in the reply. performDownload puts the
 * directions query into the body and keeps the booking id, flags and all four points in the
 * parameters, so the getters can return them. getDurationInSeconds walks the route's legs
 * according to which vias are present, and it records the summed distance in a field that
 * getDistance reads after calling it.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.GetGoogleRouteResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;

import java.util.List;
import java.util.Locale;

public class GetGoogleRoute extends BaseClass {

    @SerializedName("Response")
    public GetGoogleRouteResult payload;

    /**
     * ORIGIN and GOOGLE_ORIGIN share the value "origin" without clashing because they go into
     * different bundles; the same holds for the two destination keys.
     */
    private static class MetaData extends BaseClass.MetaData {

        private static final String BOOKING_ID = "bookingId";
        private static final String IS_PRICE_CHECK = "isPriceCheck";
        private static final String IS_BOOKING = "isBooking";
        private static final String ORIGIN = "origin";
        private static final String VIA1 = "via1";
        private static final String VIA2 = "via2";
        private static final String DESTINATION = "destination";
        private static final String GOOGLE_KEY = "key";
        private static final String GOOGLE_ORIGIN = "origin";
        private static final String GOOGLE_DESTINATION = "destination";
        private static final String GOOGLE_WAYPOINT = "waypoints";
        private static final String GOOGLE_TRAVEL_MODE = "travel_mode";
        private static final String GOOGLE_DEPARTURE_TIME = "departure_time";
    }

    /**
     * Written only by getDurationInSeconds, which resets it to zero before summing leg distances.
     */
    private long distance;

    /**
     * origin and destination are dereferenced and bookingId is unboxed by putInt, so none of them
     * may be null; either via may be null.
     */
    public static AsyncTask performDownload(Integer bookingId, LatLng origin, LatLng via1, LatLng via2, LatLng destination, boolean isBooking, boolean isPriceCheck) {
        Bundle payload = new Bundle();

        // %f prints six decimals and Locale.UK forces a dot as the decimal separator, so
        // 51.5,-0.12 becomes "51.500000,-0.120000".
        payload.putString(MetaData.GOOGLE_ORIGIN, String.format(Locale.UK, "%f,%f", origin.latitude, origin.longitude));
        payload.putString(MetaData.GOOGLE_DESTINATION, String.format(Locale.UK, "%f,%f", destination.latitude, destination.longitude));
        if (via1 != null) {
            payload.putString(MetaData.GOOGLE_WAYPOINT, String.format(Locale.UK, "%f,%f", via1.latitude, via1.longitude));
        }
        if (via2 != null) {
            // A second via is appended after a pipe, giving "lat1,lng1|lat2,lng2" in stop order, or
            // stands alone when there is no first via.
            payload.putString(MetaData.GOOGLE_WAYPOINT, String.format(Locale.UK, "%s%f,%f", via1 != null ? payload.getString(MetaData.GOOGLE_WAYPOINT) + "|" : "", via2.latitude, via2.longitude));
        }
        payload.putString(MetaData.GOOGLE_TRAVEL_MODE, "driving");
        payload.putString(MetaData.GOOGLE_DEPARTURE_TIME, "now");

        Bundle parameters = new Bundle();
        parameters.putInt(MetaData.BOOKING_ID, bookingId);
        parameters.putBoolean(MetaData.IS_PRICE_CHECK, isPriceCheck);
        parameters.putBoolean(MetaData.IS_BOOKING, isBooking);
        parameters.putParcelable(MetaData.ORIGIN, origin);
        parameters.putParcelable(MetaData.VIA1, via1);
        parameters.putParcelable(MetaData.VIA2, via2);
        parameters.putParcelable(MetaData.DESTINATION, destination);

        return new Tasks.Builder<>(GetGoogleRoute.class)
                .setUrl(AppGlobals.ROUTING_API)
                .setBody(payload)
                .setParameters(parameters)
                .setRetry(false)
                .execute();
    }

    @Override
    public boolean isSuccess() {
        // Requires a decodable polyline on the first route as well as the payload's own success
        // flag.
        return getRoute() != null && payload.isSuccess();
    }

    public Integer getId() {
        return (Integer) parameters.getSerializable(MetaData.BOOKING_ID);
    }

    public boolean isPriceCheck() {
        return parameters.getBoolean(MetaData.IS_PRICE_CHECK);
    }

    public boolean isBooking() {
        return parameters.getBoolean(MetaData.IS_BOOKING);
    }

    public List<LatLng> getRoute() {
        GetGoogleRouteResult.GoogleRoute route = getResult();

        if (route != null) {
            try {
                // Any exception while decoding the overview polyline is swallowed and turned into
                // null, which makes isSuccess false.
                return PolyUtil.decode(route.getOverviewPolyline());
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public LatLng getOrigin() {
        return parameters.getParcelable(MetaData.ORIGIN);
    }

    public LatLng getVia1() {
        return parameters.getParcelable(MetaData.VIA1);
    }

    public LatLng getVia2() {
        return parameters.getParcelable(MetaData.VIA2);
    }

    public LatLng getDestination() {
        return parameters.getParcelable(MetaData.DESTINATION);
    }

    /**
     * Only the first route is used; a null, empty or missing route list gives null.
     */
    private GetGoogleRouteResult.GoogleRoute getResult() {
        if (payload != null && payload.content != null && payload.content.routes != null && !payload.content.routes.isEmpty() &&
                payload.content.routes.get(0) != null)
        {
            return payload.content.routes.get(0);
        } else {
            return null;
        }
    }

    public long getDurationInSeconds() {
        // Returns 0, and leaves distance at 0, when there is no payload or route.
        long result = 0;
        //Recomputed on every call
        distance = 0;

        if (payload != null) {
            GetGoogleRouteResult.GoogleRoute route = getResult();

            if (route != null) {
                long totalDuration = 0;
                //Via1
                if (getVia1() != null) {
                    // Legs run in stop order: leg 0 leaves the origin, and when via1 is set, leg 1
                    // leaves via1. Each leg prefers duration_in_traffic and falls back to
                    // duration.
                    GetGoogleRouteResult.Legs leg = route.legs.get(1);
                    distance += leg.distance.value;
                    GetGoogleRouteResult.Value timing = leg.duration_in_traffic == null ? leg.duration : leg.duration_in_traffic;
                    totalDuration += timing.value;
                }
                //Via2
                if (getVia2() != null) {
                    // Via2's outgoing leg is index 2 after via1 and index 1 otherwise. With both
                    // vias, legs 0, 1 and 2 cover origin to destination; with no vias, only leg 0
                    // is summed.
                    GetGoogleRouteResult.Legs leg = route.legs.get(getVia1() != null ? 2 : 1);
                    distance += leg.distance.value;
                    GetGoogleRouteResult.Value timing = leg.duration_in_traffic == null ? leg.duration : leg.duration_in_traffic;
                    totalDuration += timing.value;
                }
                //First leg, preferring the duration in traffic
                totalDuration += route.legs != null && route.legs.get(0) != null ? route.legs.get(0).duration_in_traffic == null ? route.legs.get(0).duration.value : route.legs.get(0).duration_in_traffic.value : 0;
                result = totalDuration;
                // Leg 0's distance is added last, so the field now holds the sum over the same
                // legs as the duration.
                distance += route.legs != null && route.legs.get(0) != null ? route.legs.get(0).distance.value : 0;
            }
        }

        return result;
    }

    public long getDistance() {
        // Called only for its side effect of refreshing distance, so the value returned always
        // matches the current payload.
        getDurationInSeconds();
        return distance;
    }

    public LatLngBounds getBounds() {
        GetGoogleRouteResult.GoogleRoute route = getResult();

        if (route != null) {
            final GetGoogleRouteResult.Bounds bounds = route.bounds;
            if (bounds != null) {
                // Null when there is no route or the route carries no bounds; otherwise the bounds
                // are built from the southwest and northeast corners.
                return new LatLngBounds(bounds.getSouthWestLatLng(), bounds.getNorthEastLatLng());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
