/*
 * Passes a ready-made list of byte arrays to the printing library as it is, ignoring the Printer
 * argument. Later edits to the list are seen.
 */
package com.ralvirex.bookingpoint.managers

import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.data.printer.Printer

class SunmiPrintables(var builder: MutableList<ByteArray>) : Printable {
    override fun getPrintableByteArray(printer: Printer): MutableList<ByteArray> {
        return builder
    }

}
