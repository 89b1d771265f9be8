/*
 * A frame around a map that, from finger down to finger up, stops its ancestors from intercepting
 * touches, so panning reaches the map instead of a surrounding scroll view.
 */
package com.ralvirex.bookingpoint.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class NestedScrollMapView : FrameLayout {
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // println writes each lock and unlock to standard output.
                println("locked")
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                println("unlocked")
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
