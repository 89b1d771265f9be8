/*
 * Has the same fields as PrinterStyleStarSettings, but lineSpaceHeight defaults to 1, not 50.
 */
package com.ralvirex.bookingpoint.controllers.models

data class PrinterStyleSunmiSettings(
    var largeFont: Boolean = true,
    var showDividers: Boolean = true,
    var lineSpaceHeight: Int = 1)
