/*
 * Signal with no data; constructing it posts it on the Bus at once.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_RETURN_TO_TODO_COLLECTION_PRESSED {

    init {
        Bus.postEvent(this)
    }
}
