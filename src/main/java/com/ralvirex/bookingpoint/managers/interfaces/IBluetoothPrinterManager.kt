/*
 * Defines operations for printing either a prepared PrintModel or a Job with a manual-print flag,
 * and for querying or clearing the paired printer.
 */
package com.ralvirex.bookingpoint.managers.interfaces

import com.ralvirex.bookingpoint.managers.models.PrintModel
import com.ralvirex.bookingpoint.webresult.Job

interface IBluetoothPrinterManager {

    fun print(printModel: PrintModel)
    fun print(job: Job, isManualPrint: Boolean)

    fun hasPairedPrinter(): Boolean
    fun unpairPrinter()

    /**
     * Both getters return nullable strings, so callers must handle a null result.
     */
    fun getPairedPrinterName(): String?
    fun getPairedPrinterAddress(): String?
}
