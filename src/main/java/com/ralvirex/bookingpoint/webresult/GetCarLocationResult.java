/*
 * Gson response with a vehicle's latest position, heading, speed, distance, ETA and call sign. The
 * getters expose only the position, heading, ETA and call sign.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

public class GetCarLocationResult extends BaseResult {

    public static class Content {

        public double getVehicleLatitude() {
            return locationLatitude;
        }

        public double getVehicleLongitude() {
            return locationLongitude;
        }

        public float getHeading() {
            return heading;
        }

        /**
         * Boxes the primitive etaSeconds, so the result is never null, and a missing EtaSeconds
         * reads as 0.
         */
        public Long getEtaSeconds() {
            return etaSeconds;
        }

        public String getVehicleCallSign() {
            return vehicleCallSign;
        }

        @SerializedName("VehicleCallSign")
        String vehicleCallSign;

        /**
         * Primitive coordinates default to 0 when absent, so a missing position cannot be told
         * apart from 0,0.
         */
        @SerializedName("LocationLatitude")
        double locationLatitude;

        @SerializedName("LocationLongitude")
        double locationLongitude;

        @SerializedName("Speed")
        double speed;

        @SerializedName("LocationDateTime")
        String locationDateTime;

        @SerializedName("Heading")
        float heading;

        @SerializedName("Distance")
        float distance;

        @SerializedName("EtaSeconds")
        long etaSeconds;
    }

    @SerializedName("Content")
    public Content content;
}
