/*
 * Implements the Bluetooth printer interface on top of Printooth's stored paired printer.
 * print(job, isManualPrint) resolves receipt label strings from the application context and hands
 * them, with the job, to OrderController.printOrder. print(printModel) picks a printer profile
 * from the paired device's name and address, then dispatches to printStar, printSunmi or
 * printGeneric. setPrinterCallback attaches a callback that logs connection failures and errors to
 * Crashlytics and raises the pair-printer event. The line helpers share one DecimalFormat to turn
 * order totals into "label amount currency" text.
 */
package com.ralvirex.bookingpoint.managers

import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.JobController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.managers.interfaces.IBluetoothPrinterManager
import com.ralvirex.bookingpoint.managers.models.PrintModel
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.webresult.Job
import com.ralvirex.bookingpoint.events.EVENT_PAIR_PRINTER
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.utilities.Printing
import com.mazenrashed.printooth.utilities.PrintingCallback
import java.text.DecimalFormat

class BluetoothPrinterManager : IBluetoothPrinterManager {

    /**
     * Controllers are delegated properties resolved through Bootstrap's root scope rather than
     * passed in, so this class needs that scope set up before any of them is read.
     */
    val jobController: JobController by Bootstrap.service().rootScope.inject()
    val orderController: OrderController by Bootstrap.service().rootScope.inject()
    val prefsController: PrefsController by Bootstrap.service().rootScope.inject()

    /**
     * Labels are looked up again on every call, so a resource or locale change shows on the next
     * receipt. All of them are Strings passed by position, so their order must match printOrder's
     * parameter list exactly.
     */
    override fun print(job: Job, isManualPrint: Boolean) {
        val orderRefLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_order_ref)
        val customerContractLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_customer_contract)
        val deliveryAddressLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_delivery_address)
        val paymentTypeLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_payment_type)
        val totalPriceLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_total_price)
        val currencyLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_currency)
        val addressBlockTypeDel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_delivery_title)
        val addressBlockTypeCust = ApplicationInstance.getContext().getString(R.string.job_receipt_label_order_title)
        val deliveryFeeLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_delivery_fee)
        val taxLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_tax)
        val subtotalLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_subtotal_price)
        val deliveryRequestTimeLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_delivery_request_time)
        val deliveryNotesLabel = ApplicationInstance.getContext().getString(R.string.job_receipt_label_delivery_notes)
        val notSetDescription = ApplicationInstance.getContext().getString(R.string.job_receipt_label_not_set)
        val deliveryCollection = ApplicationInstance.getContext().getString(R.string.job_receipt_delivery_type_collection)
        val delivery = ApplicationInstance.getContext().getString(R.string.job_receipt_delivery_type_delivery)
        orderController.printOrder(
            job,
            orderRefLabel,
            customerContractLabel,
            deliveryAddressLabel,
            paymentTypeLabel,
            totalPriceLabel,
            currencyLabel,
            addressBlockTypeDel,
            addressBlockTypeCust,
            deliveryFeeLabel,
            taxLabel,
            subtotalLabel,
            deliveryRequestTimeLabel,
            deliveryNotesLabel,
            notSetDescription,
            deliveryCollection,
            delivery,
            isManualPrint
        )
    }

    /**
     * With no paired printer, the address given to getPrinterType is an empty string, so the
     * profile choice then rests on how PrinterProfileManager treats that pair.
     */
    override fun print(printModel: PrintModel) {
        // Without a paired printer name, the Star Micronics profile is assumed
        when (PrinterProfileManager.getPrinterType(
            Printooth.getPairedPrinter()?.name ?: STAR_MICRONICS_FULL_PRINTER,
            Printooth.getPairedPrinter()?.address ?: ""
        )) {
            // The when covers the three PrinterType cases, so adding a type means adding a branch
            // here.
            PrinterType.STAR_MICRONICS -> printStar(printModel)
            PrinterType.SUNMI -> printSunmi(printModel)
            PrinterType.GENERIC -> printGeneric(printModel)
        }
    }


    /**
     * Returns null when nothing is paired. Otherwise it falls back from name to address, and to an
     * empty string if both are null.
     */
    override fun getPairedPrinterName(): String? {
        if (!hasPairedPrinter()) return null
        val name = Printooth.getPairedPrinter()?.name
        return if (name != null) name else
            Printooth.getPairedPrinter()?.address ?: ""
    }

    /**
     * Mirrors getPairedPrinterName with the fallback reversed: the address first, then the name,
     * then an empty string.
     */
    override fun getPairedPrinterAddress(): String? {
        if (!hasPairedPrinter()) return null
        val address = Printooth.getPairedPrinter()?.address
        return if (address != null) address else
            Printooth.getPairedPrinter()?.name ?: ""
    }

    override fun hasPairedPrinter(): Boolean {
        return Printooth.hasPairedPrinter()
    }

    override fun unpairPrinter() {
        Printooth.removeCurrentPrinter()
    }

    /**
     * A callback is installed only when none is set, so any existing callback is kept. Both
     * connectionFailed and onError log the message and fire EVENT_PAIR_PRINTER, and the other
     * events are ignored.
     */
    internal fun setPrinterCallback(printer: Printing) {
        if (printer.printingCallback == null){
            printer.printingCallback = object : PrintingCallback {
                override fun connectingWithPrinter() {}
                override fun printingOrderSentSuccessfully() {}
                override fun connectionFailed(error: String) {
                    FirebaseCrashlytics.getInstance().log("set printer callback connectionFailed $error")
                    EVENT_PAIR_PRINTER()
                }

                override fun onMessage(message: String) {}
                override fun onError(error: String) {
                    FirebaseCrashlytics.getInstance().log("set printer callback onError $error")
                    EVENT_PAIR_PRINTER()
                }
            }
        }
    }

    /**
     * Always gives two decimals with grouping in threes. For example, 1234.5 becomes "1,234.50"
     * and 0 becomes "0.00", with separators taken from the default locale.
     */
    private val df = DecimalFormat("#,###,##0.00")
    /**
     * Joins the label, the formatted amount and the currency with single spaces. For example,
     * "Subtotal", 12.5 and "EUR" give "Subtotal 12.50 EUR".
     */
    internal fun getSubTotalPriceLine(subTotal: String, currencyLabel: String, content: Job): String {
        return subTotal + " " + df.format(content.orderTotals.subtotal) + " " + currencyLabel
    }
    internal fun getTotalPriceLine(totalPriceLabel: String, currencyLabel: String, content: Job): String {
        return totalPriceLabel + " " + df.format(content.orderTotals.total) + " " + currencyLabel
    }
    internal fun getTaxLine(taxLabel: String, currencyLabel: String, content: Job): String {
        return taxLabel + " " + df.format(content.orderTotals.tax) + " " + currencyLabel
    }
    internal fun getDeliveryFeeLine(deliveryFeeLabel: String, currencyLabel: String, content: Job): String {
        return deliveryFeeLabel + " " + df.format(content.orderTotals.deliveryFee) + " " + currencyLabel
    }
    /**
     * The tax line is shown for every job source except Job.Source.Custom.
     */
    internal fun shouldShowTax(content: Job): Boolean {
        return content.source != Job.Source.Custom
    }

    /**
     * Fixed strings for receipt layout: a dash divider, a dash indent and the quantity separator
     * placed between values.
     */
    companion object {
        const val divider = "---------------"
        const val indent = " -"
        const val quantitySymbol = " x "
    }
}
