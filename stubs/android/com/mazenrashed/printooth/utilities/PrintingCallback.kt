/*
 * Part of the Printooth replacement (see Printooth.kt): how a print job reports back.
 */
package com.mazenrashed.printooth.utilities

interface PrintingCallback {
    fun connectingWithPrinter()
    fun printingOrderSentSuccessfully()
    fun connectionFailed(error: String)
    fun onMessage(message: String)
    fun onError(error: String)
}
