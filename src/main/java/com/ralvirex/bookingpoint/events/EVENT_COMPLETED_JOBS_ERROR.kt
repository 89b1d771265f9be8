/*
 * Creating an instance posts it to Bus; the class has no fields.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_COMPLETED_JOBS_ERROR {

    init {
        Bus.postEvent(this)
    }
}
