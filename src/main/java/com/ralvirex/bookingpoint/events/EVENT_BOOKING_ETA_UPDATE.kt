/*
 * Creating an instance through its empty constructor posts it to Bus straight away.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_BOOKING_ETA_UPDATE() {

    init {
        Bus.postEvent(this)
    }
}
