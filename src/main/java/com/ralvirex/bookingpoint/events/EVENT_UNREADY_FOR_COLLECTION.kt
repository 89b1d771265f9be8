/*
 * Posts itself on the Bus when built, carrying only a success flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_UNREADY_FOR_COLLECTION(val success: Boolean) {

    init {
        Bus.postEvent(this)
    }
}
