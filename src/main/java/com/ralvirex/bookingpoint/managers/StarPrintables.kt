/*
 * Wraps a Star command builder as a Printable. Its collected commands are sent as one byte array,
 * whatever Printer is passed in.
 */
package com.ralvirex.bookingpoint.managers

import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.data.printer.Printer
import com.starmicronics.starioextension.ICommandBuilder

class StarPrintables(var builder: ICommandBuilder) : Printable {

    override fun getPrintableByteArray(printer: Printer): List<ByteArray> {
        return listOf(builder.getCommands())
    }

}
