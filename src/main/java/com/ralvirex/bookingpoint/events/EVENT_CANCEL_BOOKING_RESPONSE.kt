/*
 * Creating an instance posts it to Bus with a single isSuccess flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_CANCEL_BOOKING_RESPONSE(val isSuccess:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
