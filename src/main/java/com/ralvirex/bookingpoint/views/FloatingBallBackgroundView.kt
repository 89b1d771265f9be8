/*
 * Three tinted circles in a FrameLayout, each drifting back and forth forever along a straight
 * line whose endpoints and speed are random. setUpBalls runs from init and builds the circles.
 * randomBallAnimation must be called by the owner to give them motion, and each call replaces the
 * previous animations with new random ones. The circles start at the top-left corner, since no
 * gravity is set, and all offsets are fractions of this view's size.
 */
package com.ralvirex.bookingpoint.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.utils.Utility

import java.util.Random

class FloatingBallBackgroundView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private var ballOne: View? = null
    private var ballTwo: View? = null
    private var ballThree: View? = null

    init {
        setUpBalls()
    }

    private fun setUpBalls() {
        // The integer resource value passed through Utility.getDPToPixels gives the circles' width
        // and height.
        val circleSize =
            Utility.getDPToPixels(context.resources.getInteger(R.integer.home_screen_circle_size))
        // This one LayoutParams object is shared by all three circles.
        val layoutParams = LayoutParams(circleSize.toInt(), circleSize.toInt())
        this.ballOne = View(context)
        ballTwo = View(context)
        ballThree = View(context)
        ballOne?.layoutParams = layoutParams
        ballOne?.background =
            ResourcesCompat.getDrawable(this.resources, R.drawable.circle_small, null)
        // The first circle is tinted blue and the other two the same navy, all over the same
        // circle drawable.
        ballOne?.backgroundTintList =
            ContextCompat.getColorStateList(this.context, R.color.blue)
        ballTwo?.layoutParams = layoutParams
        ballTwo?.background =
            ResourcesCompat.getDrawable(this.resources, R.drawable.circle_small, null)
        ballTwo?.backgroundTintList =
            ContextCompat.getColorStateList(this.context, R.color.new_navy)
        ballThree?.layoutParams = layoutParams
        ballThree?.background =
            ResourcesCompat.getDrawable(this.resources, R.drawable.circle_small, null)
        ballThree?.backgroundTintList =
            ContextCompat.getColorStateList(this.context, R.color.new_navy)

        addView(ballOne)
        addView(ballTwo)
        addView(ballThree)
    }

    fun randomBallAnimation() {
        // durations between 15000 and 30000 ms
        val ballOneDuration = Random().nextInt(15001) + 15000
        val ballTwoDuration = Random().nextInt(15001) + 15000
        val ballThreeDuration = Random().nextInt(15001) + 15000

        // from values in [-0.2, 1.0), to values in [-0.2, 0.4)
        var fromXPercent = Random().nextFloat() * 1.2f - 0.2f
        var toXPercent = Random().nextFloat() * 0.6f - 0.2f
        var fromYPercent = Random().nextFloat() * 1.2f - 0.2f
        var toYPercent = Random().nextFloat() * 0.6f - 0.2f
        // If the end is not at least 0.4 past the start, 0.5 is added, which shifts it right or
        // down but does not promise the 0.4 gap: from 0.5 and to 0.1 gives -0.4, so to becomes 0.6
        // and the gap is 0.1.
        if (toXPercent - fromXPercent < 0.4) {
            toXPercent += 0.5f
        }
        if (toYPercent - fromYPercent < 0.4) {
            toYPercent += 0.5f
        }
        // RELATIVE_TO_PARENT multiplies each value by this view's width or height, e.g. fromX 0.3
        // in a 1000 px wide parent starts the circle 300 px from the left.
        val ballOneTransitionShow = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT,
            fromXPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            toXPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            fromYPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            toYPercent
        ).apply {
            duration = ballOneDuration.toLong()
            repeatCount = TranslateAnimation.INFINITE
            // INFINITE with REVERSE runs each leg for the whole duration, then back again, without
            // end.
            repeatMode = TranslateAnimation.REVERSE
        }
        ballOneTransitionShow.interpolator = LinearInterpolator()
        // Assigning the animation property replaces any earlier animation on that circle.
        ballOne?.animation = ballOneTransitionShow
        // The same draw and adjustment repeat with fresh values, so each circle moves on its own
        // path.
        fromXPercent = Random().nextFloat() * 1.2f - 0.2f
        toXPercent = Random().nextFloat() * 0.6f - 0.2f
        fromYPercent = Random().nextFloat() * 1.2f - 0.2f
        toYPercent = Random().nextFloat() * 0.6f - 0.2f
        if (toXPercent - fromXPercent < 0.4) {
            toXPercent += 0.5f
        }
        if (toYPercent - fromYPercent < 0.4) {
            toYPercent += 0.5f
        }
        val ballTwoTransitionShow = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT,
            fromXPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            toXPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            fromYPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            toYPercent
        ).apply {
            duration = ballTwoDuration.toLong()
            repeatCount = TranslateAnimation.INFINITE
            repeatMode = TranslateAnimation.REVERSE
        }
        ballTwoTransitionShow.interpolator = LinearInterpolator()
        ballTwo?.animation = ballTwoTransitionShow
        fromXPercent = Random().nextFloat() * 1.2f - 0.2f
        toXPercent = Random().nextFloat() * 0.6f - 0.2f
        fromYPercent = Random().nextFloat() * 1.2f - 0.2f
        toYPercent = Random().nextFloat() * 0.6f - 0.2f
        if (toXPercent - fromXPercent < 0.4) {
            toXPercent += 0.5f
        }
        if (toYPercent - fromYPercent < 0.4) {
            toYPercent += 0.5f
        }
        val ballThreeTransitionShow = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT,
            fromXPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            toXPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            fromYPercent,
            TranslateAnimation.RELATIVE_TO_PARENT,
            toYPercent
        ).apply {
            duration = ballThreeDuration.toLong()
            repeatCount = TranslateAnimation.INFINITE
            repeatMode = TranslateAnimation.REVERSE
        }
        ballThreeTransitionShow.interpolator = LinearInterpolator()
        ballThree?.animation = ballThreeTransitionShow
    }
}
