/*
 * Creating an instance posts it to Bus with job and order ids, a pay-by-link flag and the order
 * number; the constructor requires all four values.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_CONFIRM_OFFER_RESPONSE(val jobId: Int,
                                   val orderId: Int,
                                   val isPayByLink: Boolean,
                                   val orderNumber: String) {
    init {
        Bus.postEvent(this)
    }
}
