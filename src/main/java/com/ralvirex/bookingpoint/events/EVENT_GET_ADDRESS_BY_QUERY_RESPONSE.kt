/*
 * Creating an instance posts it to Bus, carrying the given list of PopularAddress results.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.PopularAddress

class EVENT_GET_ADDRESS_BY_QUERY_RESPONSE(val addresses: List<PopularAddress>) {

    init {
        Bus.postEvent(this)
    }
}
