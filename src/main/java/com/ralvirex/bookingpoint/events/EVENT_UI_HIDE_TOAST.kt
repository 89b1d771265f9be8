/*
 * Posted on the Bus with a delay of 100 when built, carrying an animation flag.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus

class EVENT_UI_HIDE_TOAST(val isWithAnimation: Boolean) {

    init {
        Bus.postEventDelayed(this, 100)
    }
}
