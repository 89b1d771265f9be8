/*
 * Creating an instance posts it to Bus with an isSuccess flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_GET_PREFERENCES_RESPONSE (val isSuccess:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
