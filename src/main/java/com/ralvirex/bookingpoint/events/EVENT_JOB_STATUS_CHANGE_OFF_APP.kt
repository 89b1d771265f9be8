/*
 * Creating an instance posts it to Bus with separate collected and delivered flags.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_JOB_STATUS_CHANGE_OFF_APP(val hasBeenCollected:Boolean, val hasBeenDelivered:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
