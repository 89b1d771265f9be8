/*
 * Creating an instance posts it to Bus, carrying one EtaController.BookingID value.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.utils.Bus

class EVENT_ETA_UPDATED(val etaId: EtaController.BookingID) {

    init {
        Bus.postEvent(this)
    }
}
