/*
 * Creating an instance posts it to Bus with a booking id and a Long distance.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_GET_GOOGLE_ROUTE_RESPONSE(val bookingId:Int, val distance: Long) {

    init {
        Bus.postEvent(this)
    }
}
