/*
 * Builds a toast from string resource ids or plain text, resolving the title, message and colour
 * through the application context, then posts itself on the Bus with a delay of 100. Every
 * constructor posts as its last step, so subscribers only ever see an event whose fields are all
 * set.
 */
package com.ralvirex.bookingpoint.events

import androidx.core.content.ContextCompat
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.utils.Bus
import java.io.Serializable

class EVENT_UI_SHOW_TOAST : Serializable {
    val title: String
    val message: String
    val color: Int
    /**
     * Null means no timeout, which hasTimeout reports; only the first constructor can set a
     * non-null value, and the other three always store null.
     */
    val timeout: Int?

    constructor(title: Int, message: Int, color: Int, timeout: Int?) {
        this.title = ApplicationInstance.getContext().getString(title)
        this.message = ApplicationInstance.getContext().getString(message)
        // Here color is a resource id, resolved to a colour value; the other constructors always
        // use R.color.red.
        this.color = ContextCompat.getColor(ApplicationInstance.getContext(), color)
        this.timeout = timeout
        Bus.postEventDelayed(this, 100)
    }

    constructor(title: Int, message: Int) {
        this.title = ApplicationInstance.getContext().getString(title)
        this.message = ApplicationInstance.getContext().getString(message)
        this.color = ContextCompat.getColor(ApplicationInstance.getContext(), R.color.red)
        timeout = null
        Bus.postEventDelayed(this, 100)
    }

    constructor(title: String, message: String) {
        this.title = title
        this.message = message
        this.color = ContextCompat.getColor(ApplicationInstance.getContext(), R.color.red)
        timeout = null
        Bus.postEventDelayed(this, 100)
    }

    constructor(title: Int, message: String) {
        this.title = ApplicationInstance.getContext().getString(title)
        this.message = message
        this.color = ContextCompat.getColor(ApplicationInstance.getContext(), R.color.red)
        timeout = null
        Bus.postEventDelayed(this, 100)
    }

    fun hasTimeout(): Boolean {
        return timeout != null
    }

    companion object {
        const val SHORT = 5000
    }
}
