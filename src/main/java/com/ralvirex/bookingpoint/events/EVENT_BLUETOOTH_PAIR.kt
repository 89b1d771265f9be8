/*
 * Creating an instance posts it to Bus, so construct one only when subscribers should react.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_BLUETOOTH_PAIR {

    init {
        Bus.postEvent(this)
    }
}
