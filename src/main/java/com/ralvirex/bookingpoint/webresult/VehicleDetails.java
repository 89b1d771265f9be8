/*
 * Holds a vehicle's make, model, colour and registration as Gson reads them from JSON. Getters
 * expose them, and vehicles are compared by value.
 */
package com.ralvirex.bookingpoint.webresult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class VehicleDetails implements Serializable {

    @SerializedName("VehicleMake")
    String vehicleMake;
    @SerializedName("VehicleModel")
    String vehicleModel;
    @SerializedName("VehicleColour")
    String vehicleColour;
    @SerializedName("VehicleRegistrationNumber")
    String vehicleRegistrationNumber;

    public String getVehicleColour() {
        return vehicleColour;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleRegistrationNumber() {
        return vehicleRegistrationNumber;
    }

    /**
     * Two vehicles are equal when all four strings match. Objects.equals treats two nulls as
     * equal, so two records with every field missing compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VehicleDetails that = (VehicleDetails) o;
        return Objects.equals(vehicleColour, that.vehicleColour) &&
                Objects.equals(vehicleMake, that.vehicleMake) &&
                Objects.equals(vehicleModel, that.vehicleModel) &&
                Objects.equals(vehicleRegistrationNumber, that.vehicleRegistrationNumber);
    }

    /**
     * Hashes exactly the four fields equals compares, so equal vehicles always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(vehicleColour, vehicleMake, vehicleModel, vehicleRegistrationNumber);
    }
}
