/*
 * Creating an instance posts it to Bus; it carries no error detail.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_INCOMING_JOBS_ERROR {

    init {
        Bus.postEvent(this)
    }
}
