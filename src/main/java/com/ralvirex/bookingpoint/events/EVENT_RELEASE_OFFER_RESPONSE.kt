/*
 * Posts itself on the Bus when built, carrying only a success flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_RELEASE_OFFER_RESPONSE(val isSuccess: Boolean) {

    init {
        Bus.postEvent(this)
    }
}
