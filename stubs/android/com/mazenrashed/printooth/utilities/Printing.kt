/*
 * Part of the Printooth replacement (see Printooth.kt): a print job. It opens an RFCOMM (serial
 * port profile) socket to the paired printer on a background thread, writes the printer's init
 * command and then every part's bytes, and reports to printingCallback on the main thread.
 */
package com.mazenrashed.printooth.utilities

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import com.mazenrashed.printooth.data.PairedPrinter
import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.data.printer.Printer
import java.io.IOException
import java.util.UUID

class Printing(private val printer: Printer, private val pairedPrinter: PairedPrinter?) {

    companion object {
        private val SERIAL_PORT_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    var printingCallback: PrintingCallback? = null

    private val mainThread = Handler(Looper.getMainLooper())

    fun print(printables: ArrayList<Printable>) {
        Thread {
            report { connectingWithPrinter() }
            val socket = try {
                val adapter = BluetoothAdapter.getDefaultAdapter() ?: throw IOException("No Bluetooth")
                val address = pairedPrinter?.address ?: throw IOException("No paired printer")
                adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT_UUID).apply { connect() }
            } catch (e: Exception) {
                report { connectionFailed(e.message ?: e.toString()) }
                return@Thread
            }
            try {
                socket.use {
                    val out = it.outputStream
                    out.write(printer.initPrinterCommand)
                    for (printable in printables) {
                        for (bytes in printable.getPrintableByteArray(printer)) {
                            out.write(bytes)
                        }
                    }
                    out.flush()
                }
                report { printingOrderSentSuccessfully() }
            } catch (e: IOException) {
                report { onError(e.message ?: e.toString()) }
            }
        }.start()
    }

    private fun report(call: PrintingCallback.() -> Unit) {
        mainThread.post { printingCallback?.call() }
    }
}
