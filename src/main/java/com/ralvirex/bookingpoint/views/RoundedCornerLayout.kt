/*
 * Clips its children to a rounded rectangle and then strokes the same rectangle as a border. The
 * path and bounds are rebuilt only when the size changes. The border paint is transparent until
 * setBorderColor is called, so by default only the clipping shows.
 */
package com.ralvirex.bookingpoint.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralvirex.bookingpoint.R

/**
 * A FrameLayout whose children are clipped to rounded corners (R.dimen.corner_radius), with a
 * border drawn in the colour set by setBorderColor.
 */
class RoundedCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val radius = resources.getDimension(R.dimen.corner_radius)
    private val path = Path()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 2 dp converted to pixels.
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.TRANSPARENT
    }

    init {
        setWillNotDraw(false)
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view. For example, a 4 px stroke on a 100 px view gives bounds from 2 to 98.
        val inset = borderPaint.strokeWidth / 2
        bounds.set(inset, inset, w - inset, h - inset)
        path.reset()
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        // Restoring before the border is drawn keeps the border from being clipped and puts it on
        // top of the children.
        canvas.restoreToCount(save)
        canvas.drawRoundRect(bounds, radius, radius, borderPaint)
    }
}
