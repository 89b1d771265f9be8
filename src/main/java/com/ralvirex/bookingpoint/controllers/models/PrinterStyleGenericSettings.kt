/*
 * Print sizes and show switches for one printer style, each with a default, so the class can be
 * built with no arguments.
 */
package com.ralvirex.bookingpoint.controllers.models

data class PrinterStyleGenericSettings(
    var deliveryDetailsPrintValue: Float = 0f,
    var deliveryNotesPrintValue: Float = 0f,
    var headerPrintValue: Float = 16f,
    var priceTotalPrintValue: Float = 0f,
    var requiredTimePrintValue: Float = 16f,
    var itemsPrintValue: Float = 16f,
    var showDeliveryDetails: Boolean = true,
    var showDeliveryNotes: Boolean = true,
    var showHeader: Boolean = true,
    var showPriceTotal: Boolean = true,
    var showRequiredTime: Boolean = true,
    var showItems: Boolean = true,
    var showDividers: Boolean = true,
    var showLineSpaces: Boolean = true)
