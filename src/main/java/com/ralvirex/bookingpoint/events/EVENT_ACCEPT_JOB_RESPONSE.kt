/*
 * Creating an instance posts it to Bus at once, carrying only a success flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_ACCEPT_JOB_RESPONSE(val isSuccess:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
