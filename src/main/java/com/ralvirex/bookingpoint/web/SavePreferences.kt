/*
 * Posts a booking point's preferences and records whether the server accepted them. perform copies
 * chosen fields of a BookingPoint into a Serializable PostBookingPoint. It stores that object in a
 * Bundle used as both body and parameters, then runs the request with the builder's default retry
 * and timeout. Gson reads the reply's "Response" field into the private payload, and only
 * isSuccess reads payload.
 */
package com.ralvirex.bookingpoint.web

import android.os.AsyncTask
import android.os.Bundle

import com.ralvirex.bookingpoint.utils.AppGlobals
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult
import com.ralvirex.bookingpoint.webresult.SavePreferencesResult
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SavePreferences : BaseClass() {
    /**
     * It is Serializable so it can be stored in a Bundle with putSerializable. The SerializedName
     * keys set the field names in the posted JSON.
     */
    class PostBookingPoint(bookingPoint: GetBookingPointPreferencesResult.BookingPoint) : Serializable {
        @SerializedName("Services")
        var services: List<Int> = emptyList()

        @SerializedName("EnableYeloIntegration")
        var enableYeloIntegration: Boolean? = null

        @SerializedName("YeloApiKey")
        var yeloApiKey: String? = null

        @SerializedName("YeloStoreId")
        var yeloStoreId: String? = null

        @SerializedName("OpeningHours")
        var openingHours: String? = null

        @SerializedName("WebsiteDescription")
        var websiteDescription: String? = null

        @SerializedName("WebsiteUrl")
        var websiteUrl: String? = null

        @SerializedName("AccountContractReference")
        var accountContractReference: String? = null

        @SerializedName("PhoneNumber")
        var phoneNumber: String? = null

        init {
            // Services are sent as enum ordinals, so the first and third constants go out as [0,
            // 2]. Reordering the enum changes what the server receives.
            this.services = bookingPoint.services.map{it.ordinal}
            this.enableYeloIntegration = bookingPoint.enableYeloIntegration
            this.yeloApiKey = bookingPoint.yeloApiKey
            this.yeloStoreId = bookingPoint.yeloStoreId
            this.openingHours = bookingPoint.openingHours
            this.websiteDescription = bookingPoint.websiteDescription
            // The source's website property is sent under the key WebsiteUrl.
            this.websiteUrl = bookingPoint.website
            this.accountContractReference = bookingPoint.accountContractReference
            this.phoneNumber = bookingPoint.phoneNumber
        }
    }

    @SerializedName("Response")
    private var payload: SavePreferencesResult? = null

    val bookingPoint: PostBookingPoint
        get() {
            // The cast throws if the stored value is missing or is not a PostBookingPoint.
            return parameters.getSerializable(BOOKING_POINT) as PostBookingPoint
        }

    override fun isSuccess(): Boolean {
        return payload != null && payload!!.isSuccess
    }

    companion object {
        const val BOOKING_POINT = "bookingPoint"

        fun perform(bookingPoint: GetBookingPointPreferencesResult.BookingPoint): AsyncTask<*, *, *> {
            val parameters = Bundle()
            parameters.putSerializable(BOOKING_POINT, PostBookingPoint(bookingPoint))

            return Tasks.Builder(SavePreferences::class.java)
                    .setUrl(AppGlobals.SAVE_PREFERENCES_URL_API)
                    .setBody(parameters)
                    .setParameters(parameters)
                    .execute()
        }
    }

}
