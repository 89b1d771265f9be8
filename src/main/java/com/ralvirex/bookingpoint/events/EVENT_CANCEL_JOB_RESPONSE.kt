/*
 * Creating an instance posts it to Bus, carrying only an isSuccess flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_CANCEL_JOB_RESPONSE(val isSuccess:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
