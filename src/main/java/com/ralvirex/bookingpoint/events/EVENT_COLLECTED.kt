/*
 * Creating an instance posts it to Bus with one success flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_COLLECTED(val success:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
