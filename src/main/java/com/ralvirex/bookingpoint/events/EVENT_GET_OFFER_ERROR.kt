/*
 * Creating an instance through its empty constructor posts it to Bus.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_GET_OFFER_ERROR() {

    init {
        Bus.postEvent(this)
    }
}
