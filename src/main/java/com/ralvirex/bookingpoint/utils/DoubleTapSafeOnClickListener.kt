package com.ralvirex.bookingpoint.utils

import android.os.SystemClock
import android.view.View

/**
 * A [View.OnClickListener] that helps you prevent multiple successive onClick() callbacks. Clicks arriving
 * within one second of the last handled click are ignored.
 */
abstract class DoubleTapSafeOnClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0

    /** A callback to receive just valid clicks  */
    abstract fun onSingleClick(v: View?)

    /**
     * The implementation of [View.OnClickListener.onClick] handling the crazy taps
     *
     * @param v The view that was clicked
     */
    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot block or release clicks.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        // Recorded before the handler runs, so a throwing handler still starts the one-second
        // window.
        mLastClickTime = SystemClock.elapsedRealtime()

        try {
            // Only IllegalArgumentException is discarded here. Other exceptions propagate.
            onSingleClick(v)
        } catch (e: IllegalArgumentException) { }
    }

}
