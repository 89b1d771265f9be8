/*
 * Creating an instance posts it to Bus; there is no payload to read.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_APP_PREFERENCES_UPLOADED {

    init {
        Bus.postEvent(this)
    }
}
