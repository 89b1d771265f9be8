/*
 * Creating an instance posts it to Bus with a single isAutoBook flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_ACCEPT_ORDER_PRESSED(val isAutoBook:Boolean) {

    init {
        Bus.postEvent(this)
    }
}
