/*
 * Creating an instance posts it to Bus, wrapping the given list of CustomerSearchResult.Customer
 * entries.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.CustomerSearchResult

class EVENT_CUSTOMER_SEARCH_RESPONSE(val customerList: List<CustomerSearchResult.Customer>) {

    init {
        Bus.postEvent(this)
    }
}
