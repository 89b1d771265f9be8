/*
 * Update signal with no data, posted on the Bus when it is constructed.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_PENDING_AND_TO_DO_JOBS_UPDATE {

    init {
        Bus.postEvent(this)
    }
}
