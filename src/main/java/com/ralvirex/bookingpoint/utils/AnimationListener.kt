/*
 * Gives empty bodies for all three Animation.AnimationListener callbacks, so a subclass overrides
 * only those it needs.
 */
package com.ralvirex.bookingpoint.utils

import android.view.animation.Animation

open class AnimationListener: Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
