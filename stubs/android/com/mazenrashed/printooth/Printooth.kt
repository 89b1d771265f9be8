/*
 * Replacement for the Printooth library (Bluetooth receipt printing; not served by a registry the
 * project reaches). It keeps the paired printer in preferences and prints through Android's
 * Bluetooth API: see utilities/Printing.kt and utilities/Bluetooth.kt.
 */
package com.mazenrashed.printooth

import android.content.Context
import android.content.SharedPreferences
import com.mazenrashed.printooth.data.PairedPrinter
import com.mazenrashed.printooth.data.printer.DefaultPrinter
import com.mazenrashed.printooth.data.printer.Printer
import com.mazenrashed.printooth.utilities.Printing

object Printooth {

    private const val NAME = "name"
    private const val ADDRESS = "address"

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("printooth", Context.MODE_PRIVATE)
    }

    fun setPrinter(name: String?, address: String?) {
        preferences.edit().putString(NAME, name).putString(ADDRESS, address).apply()
    }

    fun getPairedPrinter(): PairedPrinter? =
        if (hasPairedPrinter()) PairedPrinter(preferences.getString(NAME, null), preferences.getString(ADDRESS, null)) else null

    fun hasPairedPrinter(): Boolean = preferences.getString(ADDRESS, null) != null

    fun removeCurrentPrinter() {
        preferences.edit().remove(NAME).remove(ADDRESS).apply()
    }

    /**
     * A print job on the paired printer, speaking the given printer's commands.
     */
    fun printer(printer: Printer = DefaultPrinter()): Printing = Printing(printer, getPairedPrinter())
}
