/*
 * Maps one JSON flag, which stays false when the key is absent.
 */
package com.ralvirex.bookingpoint.controllers.models

import com.google.gson.annotations.SerializedName

class IntegrationSettings {
    @SerializedName("CanEditYeloSettings")
    var areEditabled = false
}
