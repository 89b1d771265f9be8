package com.ralvirex.bookingpoint.views

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A TypefaceSpan that draws with the given Typeface (a font resource), so one text can mix the
 * regular and bold app fonts. Without a typeface it falls back to the family name.
 */
class MultiFontTypefaceSpan(family: String, private val typeface: Typeface?) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        if (typeface == null) {
            paint.typeface = Typeface.create(family, paint.typeface?.style ?: Typeface.NORMAL)
        } else {
            paint.typeface = typeface
        }
    }
}
