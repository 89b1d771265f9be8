/*
 * Creating an instance posts it to Bus, carrying one GetOfferResult.Offer.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.GetOfferResult

class EVENT_GET_OFFER_RESPONSE(val offer: GetOfferResult.Offer) {

    init {
        Bus.postEvent(this)
    }
}
