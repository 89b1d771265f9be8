/*
 * Posts itself on the Bus when built, with a success flag and an error message.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_REJECT_JOB_RESPONSE(val isSuccess: Boolean, val errorMessage: String) {

    init {
        Bus.postEvent(this)
    }
}
