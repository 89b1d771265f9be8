/*
 * Creating an instance posts it to Bus without any payload.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_INCOMING_JOBS_UPDATE {

    init {
        Bus.postEvent(this)
    }
}
