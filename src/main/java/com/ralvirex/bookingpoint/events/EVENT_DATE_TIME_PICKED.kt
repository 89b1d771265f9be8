/*
 * Creating an instance posts it to Bus with the java.util.Date it was given.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import java.util.Date

class EVENT_DATE_TIME_PICKED(val date: Date) {

    init {
        Bus.postEvent(this)
    }
}
