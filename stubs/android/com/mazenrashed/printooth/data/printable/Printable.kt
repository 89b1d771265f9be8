/*
 * Part of the Printooth replacement (see Printooth.kt): one part of a receipt, as the bytes to send.
 */
package com.mazenrashed.printooth.data.printable

import com.mazenrashed.printooth.data.printer.Printer

interface Printable {
    fun getPrintableByteArray(printer: Printer): List<ByteArray>
}
