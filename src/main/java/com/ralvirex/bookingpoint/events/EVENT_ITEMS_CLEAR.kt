/*
 * Creating an instance posts it to Bus; the type alone is the message.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_ITEMS_CLEAR {

    init {
        Bus.postEvent(this)
    }
}
