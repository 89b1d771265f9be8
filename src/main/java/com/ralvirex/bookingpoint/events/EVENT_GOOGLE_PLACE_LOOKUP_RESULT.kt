/*
 * Creating an instance posts it to Bus, carrying the given EnhancedAddress.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.EnhancedAddress

class EVENT_GOOGLE_PLACE_LOOKUP_RESULT(val address: EnhancedAddress) {

    init {
        Bus.postEvent(this)
    }
}
