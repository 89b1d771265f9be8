/*
 * Backs the settings screen's printer options by querying a Bluetooth printer manager and posting
 * events that request pairing or a receipt-count dialog. The manager starts as the one from the
 * root scope. setBluetoothPrintManager can swap it, and every later query uses the current one. It
 * also works out the job id that auto-accepting starts from.
 */
package com.ralvirex.bookingpoint.controllers

import android.util.SparseArray
import com.ralvirex.bookingpoint.events.EVENT_PAIR_PRINTER
import com.ralvirex.bookingpoint.events.EVENT_SHOW_NUMBER_OF_RECEIPTS
import com.ralvirex.bookingpoint.managers.PrinterProfileManager
import com.ralvirex.bookingpoint.managers.PrinterType
import com.ralvirex.bookingpoint.managers.interfaces.IBluetoothPrinterManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.webresult.Job

class SettingsController {
    private var bluetoothPrintManager: IBluetoothPrinterManager = Bootstrap.service().rootScope.get()

    fun showPairedPrinter(hubModeEnabled: Boolean): Boolean {
        // With hub mode off, the manager is never queried.
        return if (!hubModeEnabled) false else bluetoothPrintManager.hasPairedPrinter()
    }

    fun getPrinterName(defaultName: String): String {
        return bluetoothPrintManager.getPairedPrinterName() ?: defaultName
    }

    fun hasPairedPrinter(): Boolean {
        return bluetoothPrintManager.hasPairedPrinter()
    }

    fun getPrinterType(): PrinterType {
        // A missing printer name or address is passed as an empty string.
        return PrinterProfileManager.getPrinterType(
            bluetoothPrintManager.getPairedPrinterName() ?: "",
            bluetoothPrintManager.getPairedPrinterAddress() ?: "")
    }

    fun unpairPrinter() {
        bluetoothPrintManager.unpairPrinter()
    }

    fun requestPairPrinter() {
        EVENT_PAIR_PRINTER()
    }

    fun requestShowNumberOfReceiptsDialog() {
        EVENT_SHOW_NUMBER_OF_RECEIPTS()
    }

    fun setBluetoothPrintManager(bluetoothManager: IBluetoothPrinterManager) {
        bluetoothPrintManager = bluetoothManager
    }

    fun orderNumberToStartAutoAcceptingFrom(items: SparseArray<List<*>>): Int {
        // SparseArray's get takes a key, not a position, so size-1 is used as a key. For keys 0, 1
        // and 2 it reads key 2, casts that list's last element to Job and returns its jobId. The
        // result is -1 when the array is empty, or when that key has no list or an empty list. A
        // non-Job element throws ClassCastException.
        var firstNewOrder = items.size() - 1

        if (items.size() > 0 && items[firstNewOrder]?.isNotEmpty() == true) {
            firstNewOrder = (items[firstNewOrder].last() as Job).jobId
        } else firstNewOrder = -1
        return firstNewOrder
    }
}
