/*
 * Creating an instance posts it to Bus, and the class does nothing else.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_CONNECTIVITY_CHECK {

    init {
        Bus.postEvent(this)
    }
}
