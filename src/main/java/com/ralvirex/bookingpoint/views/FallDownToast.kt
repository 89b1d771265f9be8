/*
 * A notification card that falls in from above its resting place, stays until a timeout, the close
 * button, an upward fling or an upward drag past half its height sends it back up, and holds
 * events that arrive while it is showing. show(event) fills in the text and colour, posts
 * handleAnimation, which builds the slide-in and slide-out animations from the measured height,
 * and posts the timeout. The end of the slide-out clears the view, then shows the first held event
 * or calls the listener. The flags isAnimPlaying, dragging and shouldDismiss are shared by touch
 * handling and animations, so a dismiss asked for during a drag waits until the drag ends.
 */
package com.ralvirex.bookingpoint.views

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.FallDownToastBinding
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.AnimationListener

class FallDownToast : FrameLayout, View.OnTouchListener {

    companion object {
        /**
         * Milliseconds; also added to the timeout so the visible time counts from the end of the
         * slide-in, e.g. a 3000 ms timeout posts the dismiss after 3500 ms.
         */
        private const val SHOW_DURATION = 500
        private const val DISMISS_DURATION: Int = 350 //fast
        private const val DAMPENING: Int =
            10 //Drag view to 1/10 distance when pulled downwards
        /**
         * Compared with GestureDetector's velocityY in pixels per second, where negative means
         * upward, so only upward flings faster than 5000 px/s count.
         */
        private const val MIN_REQUIRED_VELOCITY: Int =
            -5000 //Min required velocity to show dismiss animation and hide toast
    }


    private lateinit var binding: FallDownToastBinding //View binding

    private lateinit var interpolationShow: Interpolator //Interpolation time show
    private lateinit var interpolationHide: Interpolator //Interpolation time hide

    /**
     * Set on ACTION_DOWN to view.y minus rawY, so rawY + dY keeps the view at the same spot under
     * the finger: a view at y 0 touched at rawY 300 gives dY -300.
     */
    private var dY: Float = 0f //Initial View position distance

    /**
     * True from the start to the end of the slide-in or slide-out; while set, show, animated
     * dismiss and the start of a drag are all refused.
     */
    private var isAnimPlaying: Boolean = false // Animation status active.

    private var dragging: Boolean = false  //Drag in progress
    /**
     * Set when a dismiss is asked for mid-drag or a release lands above half height; dragEnded or
     * the spring's end listener consumes it.
     */
    private var shouldDismiss: Boolean = false // Should dismiss status

    private lateinit var gestureDetector: GestureDetector //Gesture detecting

    //Animation declarations
    private lateinit var transitionShow: TranslateAnimation
    private lateinit var transitionHide: TranslateAnimation
    private lateinit var onShown: AnimationListener
    private lateinit var onHidden: AnimationListener

    private var listener: Listener? = null //Listener

    constructor(context: Context?) : super(context!!) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }


    private fun init(attr: AttributeSet?) {
        // Attaching to this layout makes the inflated card child 0, whose height handleAnimation
        // checks.
        binding = FallDownToastBinding.inflate(LayoutInflater.from(context), this, true)
        binding.dismissButton.setOnClickListener {
            dismiss(true)
        }

        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // The fling animates the view's Y property from the finger's velocity, so the
                    // card keeps moving upward after release.
                    if (velocityY < MIN_REQUIRED_VELOCITY) {
                        fling.setStartVelocity(velocityY)
                        // Stops the fling once the view has moved more than its own height above
                        // rest, e.g. height 200 and y -201, and resets the view.
                        fling.addUpdateListener { _, value, _ ->
                            if (value < -height) {
                                fling.cancel()
                                clear()
                            }
                        }.addEndListener { _, _, value, _ ->
                            // Flung away ends as an animated hide does: the next event or the
                            // listener follows.
                            if (value > -height) dragEnded() else if (visibility == VISIBLE) onHidden.onAnimationEnd(transitionHide)
                        }
                        fling.start()
                        // Returning true makes onTouch skip its drag handling for this event.
                        return true
                    }
                    return false
                }
            })

        setOnTouchListener(this)

        // Either attribute may be absent, leaving the text from the layout; the typed array is
        // recycled after reading.
        if (attr != null) {
            val typedArray =
                context.obtainStyledAttributes(attr, R.styleable.FallDownToast)
            typedArray.getString(R.styleable.FallDownToast_title)
                ?.let { binding.title.text = it }
            typedArray.getString(R.styleable.FallDownToast_description)
                ?.let { binding.description.text = it }
            typedArray.recycle()
        }

        // Overshoot makes the card bounce slightly past its rest place; accelerate makes it leave
        // faster and faster.
        interpolationShow = OvershootInterpolator()
        interpolationHide = AccelerateInterpolator()

        onShown = object : AnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                super.onAnimationStart(animation)
                // Made visible when the slide-in starts, so show() and show(event) treat the toast
                // as showing from then on.
                visibility = VISIBLE
                isAnimPlaying = true
            }

            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                isAnimPlaying = false
                // An event that came while this toast fell in is shown once it has gone up again.
                if (nextEvents.isNotEmpty()) dismiss(true)
            }

        }

        onHidden = object : AnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                super.onAnimationStart(animation)
                isAnimPlaying = true
            }

            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                // Resetting to GONE before show(nextEvents[0]) makes that call take the display
                // branch instead of queueing the event again.
                clear()
                if (nextEvents.isNotEmpty()) {
                    show(nextEvents[0])
                } else {
                    listener!!.onToastDismiss()
                }
            }

        }
    }

    internal fun clear() {
        // animation cleanup
        visibility = GONE
        // The drag and the fling move the view's real y, which the translate animations do not
        // touch, so it is put back at 0 here.
        y = 0f
        dragging = false
        shouldDismiss = false
        isAnimPlaying = false
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Each event goes to the gesture detector first; only events it does not take as a
        // qualifying fling fall through to the drag logic.
        if (!gestureDetector.onTouchEvent(event)) {
            val eventY = event.rawY + dY
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        // Upward the view follows the finger exactly; downward it moves a tenth as
                        // far, e.g. a target 100 px below rest puts it at y 10.
                        if (eventY <= 0) {
                            view.animate().y(eventY).setDuration(0).start()
                        } else {
                            view.animate().y(eventY / 10).setDuration(0)
                                .start()
                        }
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    // A touch during the slide-in or slide-out starts no drag; cancelling the
                    // spring lets the finger take over from the current y.
                    if (!isAnimPlaying) {
                        dragging = true
                        spring.cancel()
                        dY = view.y - event.rawY
                    }
                }

                else -> {
                    if (dragging) {
                        // Release, cancel or any other action ends the drag; a release more than
                        // half the height above rest, e.g. -120 with height 200, marks the toast
                        // for dismissal.
                        if (eventY < -height * 0.5) shouldDismiss = true
                    }
                    dragEnded()
                    return false
                }
            }
        }

        return true
    }

    /**
     * While the spring runs, dragging stays true, so a timeout dismiss arriving then is only
     * flagged and runs when the spring ends without being cancelled.
     */
    internal fun dragEnded() {
        if (dragging) {
            if (shouldDismiss) {
                shouldDismiss = false
                dragging = false
                // dragging is cleared first so this dismiss is not deferred again.
                dismiss(true)
            } else {
                spring.setSpring(springForce)
                    .addEndListener(object : DynamicAnimation.OnAnimationEndListener {
                        override fun onAnimationEnd(
                            animation: DynamicAnimation<*>?,
                            canceled: Boolean,
                            value: Float,
                            velocity: Float
                        ) {
                            if (!canceled) {
                                dragging = false
                                if (shouldDismiss) {
                                    shouldDismiss = false
                                    dismiss(true)
                                }
                            }
                        }
                    })
                    .start()
            }
        }
    }

    /**
     * Both animate the view's y directly, unlike the translate animations, which is why clear()
     * resets y.
     */
    val fling = FlingAnimation(this, DynamicAnimation.Y)
    private val spring = SpringAnimation(this, DynamicAnimation.Y)
    /**
     * Final position 0 is the resting place; damping 0.5 lets it bounce a little before settling.
     */
    private val springForce = SpringForce(0f).setDampingRatio(0.5f).setStiffness(50f)


    /**
     * Runs from a posted callback after the texts are set; if the card has no height yet, nothing
     * is built or shown.
     */
    fun handleAnimation() {
        // to prevent any first time calculation errors, wait before creating translate animation.
        // ensure the view has been drawn before animating.
        val child: View = getChildAt(0)
        if (child.height > 0) {
            // Slides from one full height above down to 0 in absolute pixels; the X values are 0,
            // so there is no sideways movement.
            transitionShow = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,                    // fromXType, fromXValue
                Animation.RELATIVE_TO_SELF,
                0f,                    // toXType, toXValue
                Animation.ABSOLUTE,
                -height.toFloat(),     // fromYType, fromYValue
                Animation.ABSOLUTE,
                0f
            )
            transitionShow.apply {
                interpolator = interpolationShow
                duration = SHOW_DURATION.toLong()
                setAnimationListener(onShown)
            }

            // The reverse path, from 0 up to one full height above, played when the toast is
            // dismissed.
            transitionHide = TranslateAnimation(
                Animation.ABSOLUTE,    // fromXType
                0f, Animation.ABSOLUTE, 0f,  // fromXValue, toXType, toXValue
                Animation.ABSOLUTE,
                0f,  // fromYType, fromYValue
                Animation.ABSOLUTE,
                -height.toFloat()
            )
            transitionHide.apply {
                interpolator = interpolationHide
                duration = DISMISS_DURATION.toLong()
                setAnimationListener(onHidden)
            }
            show()
        }
    }

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setTitle(title: Int) {
        binding.title.setText(title)
    }

    fun setDescription(description: String?) {
        binding.description.text = description
    }

    fun setDescription(description: Int) {
        binding.description.setText(description)
    }

    fun show() {
        // Skipped while an animation plays or the toast is already visible, so a repeated call
        // never restarts the slide-in.
        if (!isAnimPlaying && visibility != VISIBLE) startAnimation(transitionShow)
    }

    /**
     * A single stored instance, so removeCallbacks can cancel a pending timeout.
     */
    private val dismissRunnable = Runnable { dismiss(true) }

    private val fallDownToastHandler = Handler()

    private val nextEvents: MutableList<EVENT_UI_SHOW_TOAST> = mutableListOf()

    /**
     * A visible toast holds the event, cancels its timeout and slides out; onHidden then shows the
     * first held event.
     */
    fun show(event: EVENT_UI_SHOW_TOAST) {
        if (visibility == VISIBLE) {
            nextEvents.add(event)
            fallDownToastHandler.removeCallbacks(dismissRunnable)
            dismiss(true)
        } else {
            // Takes the event off the queue if it was held there, so it is not shown twice.
            nextEvents.remove(event)
            binding.title.text = event.title
            binding.description.text = event.message
            binding.card.setCardBackgroundColor(event.color)
            fallDownToastHandler.post { handleAnimation() }
            fallDownToastHandler.removeCallbacks(dismissRunnable)
            if (event.hasTimeout()) {
                fallDownToastHandler.postDelayed(
                    dismissRunnable,
                    (event.timeout?.toLong())?.plus((SHOW_DURATION.toLong())) ?: 0
                )
            }
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // From API 26 a one-shot effect of 225 ms at amplitude 200 (of 1 to 255) is used;
            // older versions take only the duration.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    (VibrationEffect.createOneShot(
                        225L,
                        200
                    ))
                )
            } else {
                vibrator.vibrate(225L)
            }
        }
    }

    fun dismiss(withAnimation: Boolean) {
        // During a drag the dismiss is only flagged, and dragEnded or the spring's end runs it
        // later.
        if (!dragging) {
            if (!withAnimation) {
                // The unanimated path hides the view and calls the listener straight away, without
                // looking at held events.
                visibility = INVISIBLE
                listener!!.onToastDismiss()
            } else {
                if (!isAnimPlaying && visibility == VISIBLE) startAnimation(transitionHide)
            }
        } else shouldDismiss = true
    }

    interface Listener {
        fun onToastDismiss()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
