/*
 * Creating an instance posts it to Bus with a booking id, a LatLng position and a vehicle call
 * sign.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.google.android.gms.maps.model.LatLng

class EVENT_CAR_LOCATION_UPDATE(val bookingId:Int, val latLong: LatLng,val vehicleCallSign:String) {

    init {
        Bus.postEvent(this)
    }
}
