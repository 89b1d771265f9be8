/*
 * Gson maps a car-details JSON response onto this class, turning the top-level "Content" object
 * into a nested Content that holds booking identifiers, driver and vehicle details, and an image
 * with its metadata. Each property is bound by its serialized name, so Kotlin names may differ
 * from the JSON keys.
 */
package com.ralvirex.bookingpoint.webresult

import com.google.gson.annotations.SerializedName

class GetCarDetailsResult: BaseResult() {
    /**
     * Stays null when the response has no "Content" key, so readers must check it before use.
     */
    @SerializedName("Content")
    var content: GetCarDetailsResult.Content? = null

    /**
     * Gson can build Content through this no-argument constructor, so the property initializers
     * run and act as defaults for absent keys.
     */
    class Content() {
        @SerializedName("BookingId")
        var bookingID: Long? = null

        @SerializedName("BookingReference")
        var bookingReference: String? = null

        @SerializedName("CabExchangeVendorId")
        var cabExchangeVendorID: String? = null

        @SerializedName("CarDetailsId")
        var carDetailsID: Long? = null

        @SerializedName("Distance")
        var distance: Double? = null

        @SerializedName("DriverCallSign")
        var driverCallSign: String? = null

        @SerializedName("DriverForename")
        var driverForename: String? = null

        @SerializedName("DriverRating")
        var driverRating: String? = null

        @SerializedName("DriverSurname")
        var driverSurname: String? = null

        @SerializedName("DriverTelephoneNumber")
        var driverTelephoneNumber: String? = null

        /**
         * The image arrives as a single string, and the format, hash, height and width fields
         * describe it.
         */
        @SerializedName("ImageEncoded")
        var imageEncoded: String? = null

        @SerializedName("ImageFormat")
        var imageFormat: String? = null

        @SerializedName("ImageHash")
        var imageHash: String? = null

        @SerializedName("ImageHeight")
        var imageHeight: Long? = null

        @SerializedName("ImageWidth")
        var imageWidth: Long? = null

        @SerializedName("TaxiLicenceNumber")
        var taxiLicenceNumber: String? = null

        @SerializedName("VehicleCallSign")
        var vehicleCallSign: String? = null

        @SerializedName("VehicleColour")
        var vehicleColour: String? = null

        @SerializedName("VehicleMake")
        var vehicleMake: String? = null

        @SerializedName("VehicleModel")
        var vehicleModel: String? = null

        @SerializedName("VehicleRegistrationNumber")
        var vehicleRegistrationNumber: String? = null

        /**
         * Unlike every other field here, this one is non-null and has a default value.
         */
        @SerializedName("AuthorizationReference")
        var authorizationReference:String = ""
    }
}
