/*
 * Creating this field-less instance posts it to Bus from its init block.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_APP_PREFERENCES_ERROR {

    init {
        Bus.postEvent(this)
    }
}
