/*
 * Creating an instance posts it to Bus with the given EnhancedAddress, so construction alone
 * publishes it.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.EnhancedAddress

class EVENT_ADDRESS_CONFIRMED (val address: EnhancedAddress) {

    init {
        Bus.postEvent(this)
    }
}
