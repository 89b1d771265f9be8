/*
 * Creating an instance posts it to Bus, carrying the EnumSet of OrderStatus values and the
 * Calendar date it was given.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.OrderStatus
import java.util.Calendar
import java.util.EnumSet

class EVENT_BOOKINGS_ERROR(val orderStatus: EnumSet<OrderStatus>, val date: Calendar) {

    init {
        Bus.postEvent(this)
    }
}
