/*
 * Posts itself on the Bus when built, carrying whether the waiting progress should be shown or
 * dismissed.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_PROGRESS_VIEW(val progressViewStatus: Status) {

    init {
        Bus.postEvent(this)
    }

    enum class Status {
        PROGRESS_WAITING_SHOW, PROGRESS_WAITING_DISMISS
    }
}
