/*
 * Signal with no data; constructing it posts it on the Bus at once.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_SHOW_NUMBER_OF_RECEIPTS {

    init {
        Bus.postEvent(this)
    }
}
