/*
 * The printer families that getPrinterType tells apart by device name and address.
 */
package com.ralvirex.bookingpoint.managers

enum class PrinterType {
    GENERIC,
    STAR_MICRONICS,
    SUNMI
}
