/*
 * Creating an instance posts it to Bus, wrapping one GetCarDetailsResult.Content under the
 * capitalised Content property.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.GetCarDetailsResult

class EVENT_CAR_DETAILS_RESPONSE(val Content: GetCarDetailsResult.Content) {

    init {
        Bus.postEvent(this)
    }
}
