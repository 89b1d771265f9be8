/*
 * Posts itself on the Bus when built, carrying the task builder to retry.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Tasks

class EVENT_RE_LOGIN(val retryTask: Tasks.Builder<*>) {

    init {
        Bus.postEvent(this)
    }
}
