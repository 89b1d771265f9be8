/*
 * Holds app-wide settings for Gson to fill from JSON, each field under the key named in its
 * SerializedName. The class has a no-argument constructor, so any key missing from the JSON keeps
 * the Kotlin default shown here.
 */
package com.ralvirex.bookingpoint.controllers.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class AppSettings {
    @JvmField
    @SerializedName("DefaultCountry")
    var defaultCountry: String? = null

    /**
     * Unlike its neighbours this field has no JvmField, so Java code reaches it through a getter
     * and setter.
     */
    @SerializedName("DefaultLocation")
    var defaultLocation: LatLng? = null

    @JvmField
    @SerializedName("AreaCodes")
    var areaCodes: Map<String, String>? = null

    @JvmField
    @SerializedName("AreaIds")
    var areaIds: Map<String, String>? = null

    @JvmField
    @SerializedName("AppTitle")
    var appTitle: String? = null

    @JvmField
    @SerializedName("MetricDistanceUnits")
    var metricDistanceUnits = false

    @JvmField
    @SerializedName("DefaultCurrency")
    var defaultCurrency: String? = "GBP"

    /**
     * This key starts lower-case, unlike every other key in this class.
     */
    @JvmField
    @SerializedName("hubModeEnabled")
    var hubModeEnabled = true
}
