/*
 * Creating an instance posts it to Bus, carrying a success flag and error text.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_ACCEPT_AND_SCHEDULE_JOB_RESPONSE(val isSuccess:Boolean, val errorMessage:String) {

    init {
        Bus.postEvent(this)
    }
}
