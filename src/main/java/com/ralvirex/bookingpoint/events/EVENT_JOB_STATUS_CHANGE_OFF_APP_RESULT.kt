/*
 * Creating an instance posts it to Bus with one isSuccess flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT(val isSuccess:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
