/*
 * Three print-style options, each with a default value.
 */
package com.ralvirex.bookingpoint.controllers.models

data class PrinterStyleStarSettings(
    var largeFont: Boolean = true,
    var showDividers: Boolean = true,
    var lineSpaceHeight: Int = 50)
