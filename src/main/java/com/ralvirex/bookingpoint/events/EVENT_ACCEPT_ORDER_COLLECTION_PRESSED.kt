/*
 * Creating an instance posts it to Bus; it carries no data.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_ACCEPT_ORDER_COLLECTION_PRESSED {

    init {
        Bus.postEvent(this)
    }
}
