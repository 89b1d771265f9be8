/*
 * Creating an instance posts it to Bus, wrapping the given list of AutocompleteAddress values.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.AutocompleteAddress

class EVENT_AUTOCOMPLETE_AVAILABLE(val addresses: List<AutocompleteAddress>) {

    init {
        Bus.postEvent(this)
    }
}
