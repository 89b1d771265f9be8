/*
 * Creating an instance posts it to Bus; the type alone is the message.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_APP_PREFERENCES_DOWNLOADED {

    init {
        Bus.postEvent(this)
    }
}
