/*
 * Builds a plain-text order receipt from a PrintModel and prints it on the paired Bluetooth
 * printer through Printooth. If no printer is paired, it raises a pairing event and stops.
 * Otherwise it picks a print profile by printer name, attaches the manager's callback and builds
 * six text blocks once with StringBuilder. Those blocks are header, delivery details, notes,
 * requested time, items and totals. The line-space and divider helpers at the end insert optional
 * spacing according to prefsController.printerStyleGeneric. The blocks are then repeated for
 * numberToPrinter + 1 copies, one TextPrintable per enabled section with its own font size, and
 * sent in a single print call.
 */
package com.ralvirex.bookingpoint.managers

import com.ralvirex.bookingpoint.controllers.models.PrinterStyleGenericSettings
import com.ralvirex.bookingpoint.events.EVENT_PAIR_PRINTER
import com.ralvirex.bookingpoint.managers.models.PrintModel
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.data.printable.TextPrintable
import java.util.Locale

fun BluetoothPrinterManager.printGeneric(printModel: PrintModel) {

    if (!Printooth.hasPairedPrinter()) {
        // Without a paired printer nothing is built or printed.
        EVENT_PAIR_PRINTER()
        return
    }

    // Get Printer Profile
    val printerName = Printooth.getPairedPrinter()?.name ?: ""
    // The profile is chosen from the paired printer's name, which becomes an empty string if the
    // name is null.
    val profile = PrinterProfileManager.getPrintProfile(printerName)
    val printer = Printooth.printer(profile)

    // Get Styling Options
    val styling = prefsController.printerStyleGeneric

    // The callback is attached before any printing so that it is in place for the print call at
    // the end.
    setPrinterCallback(printer)

    // header
    val headerText = StringBuilder().apply {
        append("${printModel.sourceName.toUpperCase(Locale.ROOT)}\n")
        append("${printModel.customerName}\n")
        append("${printModel.customerContact}\n")
        addLineSpace(styling)
        append("${printModel.orderRef}\n")
        // Both the model's own orderRef and the content's orderRef are printed, on consecutive
        // lines.
        append("${printModel.content.orderRef}\n")
        addDivider(styling)
        append("${printModel.deliveryType}\n")
    }

    // delivery details
    val deliveryDetailsText = StringBuilder().apply {
        append("${printModel.deliveryAddress.trim()}\n")
    }

    // delivery notes
    val deliveryNotesText = StringBuilder().apply {
        // With no notes this block stays empty. It is still added as a printable whenever
        // showDeliveryNotes is on.
        if (printModel.deliveryNotes.isNotEmpty())
            append("${printModel.deliveryNotes}\n")
    }

    // items
    val sortedItems = jobController.getSortedByCategoryJobList(printModel.content.items)
    val requestedTimeText = StringBuilder().apply {
        addLineSpace(styling)

        // requested time
        if (printModel.deliveryRequestTime.isNotEmpty()) {
            append("${printModel.deliveryRequestTimeLabel}\n")
            append("${printModel.deliveryRequestTime}\n")
        }

        addDivider(styling)
    }

    // build items text
    val itemsText = StringBuilder().apply {
        if (sortedItems.isNotEmpty()) {

            append("${printModel.itemsOrderedTitleLabel}\n")

            for (category in sortedItems) {

                var firstItemInCategory = true

                for (item in category) {

                    // The category heading is written once, before the first item of each
                    // category, with line spaces around it.
                    if(firstItemInCategory) {
                        addLineSpace(styling)
                        append("${item.categoryName.toString().toUpperCase(Locale.ROOT)}\n")
                        addLineSpace(styling)
                        firstItemInCategory = false
                    }

                    append("${item.quantity} x ${item.itemName.toString().toUpperCase(Locale.ROOT)}\n")

                    // prompts
                    if(item.customizations.isNotEmpty())
                    {
                        for (customization in item.customizations) {
                            // Each customization is indented under its item, e.g. units 2 and name
                            // Cheese gives " -2 x Cheese".
                            append(" -${customization.units} x ${customization.name}\n")
                            addLineSpace(styling)
                        }
                    }
                }
            }

            // The closing divider is added only when there are items; otherwise the whole items
            // block is empty.
            addDivider(styling)
        }
    }

    // total price
    val totalText = StringBuilder().apply {
        // totals
        append("${getSubTotalPriceLine(printModel.subTotalLabel, printModel.currencyLabel, printModel.content)}\n")
        append("${getDeliveryFeeLine(printModel.deliveryFeeLabel, printModel.currencyLabel, printModel.content)}\n")

        // tax
        if( shouldShowTax(printModel.content) ) {
            // The tax line appears only when shouldShowTax accepts the content; subtotal, delivery
            // fee and total are always written.
            append("${getTaxLine(printModel.taxLabel, printModel.currencyLabel, printModel.content)}\n")
        }

        // price total
        append("${getTotalPriceLine(printModel.totalPriceLabel, printModel.currencyLabel, printModel.content)}\n")
        addLineSpace(styling)

        // payment type
        append("${printModel.paymentType}\n\n\n\n\n\n")
    }

    // build printables list
    val printables: ArrayList<Printable> = ArrayList()
    val numberToPrinter = printModel.numberToPrinter

    // The loop runs numberToPrinter + 1 times: 0 gives one copy, and 2 gives three (count 2, 1,
    // 0). A negative value adds nothing, and print still receives an empty list.
    if(numberToPrinter >= 0) {
        var count = numberToPrinter

        while (true) {

            // header
            if(styling.showHeader) {
                printables.add(TextPrintable.Builder()
                    .setText("$headerText")
                    .setFontSize(styling.headerPrintValue.toInt().toByte())
                    .build())
            }

            // delivery details
            if(styling.showDeliveryDetails) {
                printables.add(
                    TextPrintable.Builder()
                        .setText("$deliveryDetailsText")
                        .setFontSize(styling.deliveryDetailsPrintValue.toInt().toByte())
                        .build())
            }

            // delivery notes
            if(styling.showDeliveryNotes) {
                printables.add(
                    TextPrintable.Builder()
                        .setText("${deliveryNotesText}")
                        .setFontSize(styling.deliveryNotesPrintValue.toInt().toByte())
                        .build())
            }

            // requested delivery time
            if(styling.showRequiredTime) {
                printables.add(
                    TextPrintable.Builder()
                        .setText("${requestedTimeText}")
                        .setFontSize(styling.requiredTimePrintValue.toInt().toByte())
                        .build())
            }

            // items
            if (styling.showItems) {
                printables.add(
                    TextPrintable.Builder()
                        .setText("${itemsText}")
                        .setFontSize(styling.itemsPrintValue.toInt().toByte())
                        .build())
            }

            // price total
            if(styling.showPriceTotal) {
                printables.add(
                    TextPrintable.Builder()
                        .setText("${totalText}")
                        .setFontSize(styling.priceTotalPrintValue.toInt().toByte())
                        .build())
            }

            // decrement count
            if (count == 0) {
                break
            }

            count -= 1
        }
    }

    // print all
    printer.print(printables)
}

/**
 * With both options on, this appends " \n---------------\n \n". With only line spaces on, it
 * appends a single " \n"; with both off, nothing.
 */
private fun StringBuilder.addDivider(styling: PrinterStyleGenericSettings) {
    if(styling.showLineSpaces) {
        append(" \n")
    }
    if(styling.showDividers)
    {
        append("---------------\n")

        if(styling.showLineSpaces) {
            append(" \n")
        }
    }
}

/**
 * A line space is a single space followed by a newline, added only when showLineSpaces is set.
 */
private fun StringBuilder.addLineSpace(styling: PrinterStyleGenericSettings){
    if(styling.showLineSpaces) {
        append(" \n")
    }
}
