/*
 * Creating an instance posts it to Bus, so subscribers receive only the type.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_COMPLETED_JOBS_UPDATE {

    init {
        Bus.postEvent(this)
    }
}
