/*
 * Turns a PrintModel into a Star printer receipt and sends it to the paired Bluetooth printer
 * through Printooth. printStar checks that a printer is paired, then looks up a profile and a Star
 * emulation from the paired printer's name. It encodes each receipt field as a UTF-8 line and lays
 * the lines out with an ICommandBuilder, using the star style settings from prefsController. The
 * finished builder is wrapped in StarPrintables entries and printed. addDivider adds a dashed
 * separator only when the style settings allow it.
 */
package com.ralvirex.bookingpoint.managers

import com.ralvirex.bookingpoint.controllers.models.PrinterStyleStarSettings
import com.ralvirex.bookingpoint.events.EVENT_PAIR_PRINTER
import com.ralvirex.bookingpoint.managers.models.PrintModel
import com.ralvirex.bookingpoint.utils.StarModelCapability
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.utilities.Printing
import com.starmicronics.starioextension.ICommandBuilder
import com.starmicronics.starioextension.StarIoExt

fun BluetoothPrinterManager.printStar(printModel: PrintModel) {
    // With no paired printer, it fires the pairing event and returns before any profile lookup,
    // command building or printing.
    if (!Printooth.hasPairedPrinter()) {
        EVENT_PAIR_PRINTER()
        return
    }

    val dataList = ArrayList<Printable>()
    // A missing paired device gives an empty name, and that name is still used for both the
    // profile lookup and the model lookup.
    val printerName: String = Printooth.getPairedPrinter()?.name ?: ""

    val printer = PrinterProfileManager.getPrintProfile(printerName)
    val printing: Printing = Printooth.printer(printer)
    // The callback is attached to this Printing instance before print is called, so it is in place
    // for this job.
    setPrinterCallback(printing)
    val styling = prefsController.printerStyleStar
    // The emulation comes from the model derived from the printer name, and the command builder
    // below encodes its commands for that emulation.
    val emulation = StarModelCapability.getEmulation(StarModelCapability.getModel(printerName))

    // Every field becomes its text plus a newline in UTF-8 bytes, which matches the UTF-8 code
    // page selected on the builder.
    val utf8 = charset("UTF-8")

    val arrivalNameLine = "${printModel.sourceName}\n".toByteArray(utf8)
    val customerNameLine = "${printModel.customerName}\n".toByteArray(utf8)
    val customerPhoneLine = "${printModel.customerContact}\n".toByteArray(utf8)
    val deliveryTypeLine = "${printModel.deliveryType}\n".toByteArray(utf8)
    val orderNumberLabelLine = "${printModel.orderRef}\n".toByteArray(utf8)
    val orderNumberLine = "${printModel.content.orderRef}\n".toByteArray(utf8)
    val deliveryAddressLine =
        "${printModel.deliveryAddress}\n".toByteArray(Charsets.UTF_8)
    val requestTimeLabelLine =
        "${printModel.deliveryRequestTimeLabel}\n".toByteArray(utf8)
    val requestTimeLine = "${printModel.deliveryRequestTime}\n".toByteArray(utf8)
    val itemsOrderedTitle = "${printModel.itemsOrderedTitleLabel}\n".toByteArray(utf8)

    val sortedJobsList =
        jobController.getSortedByCategoryJobList(printModel.content.items)
    var sortedJobsLines: ByteArray = "".toByteArray(Charsets.UTF_8)
    // For a null or empty list, sortedJobsLines stays empty and the items block further down is
    // skipped.
    if (!sortedJobsList.isNullOrEmpty()) {
        var lines = ""
        for (categoryList in sortedJobsList) {
            // The flag makes each category name print once, above the first item of its group. For
            // example, Burger ×2 and Fries ×1 under Mains give "Mains", "2 x Burger", "1 x Fries".
            var first = true
            for (item in categoryList) {
                if (first) {
                    lines += "${item.categoryName}\n"
                    first = false
                }
                lines += "${item.quantity} x ${item.itemName}\n"
                if (item.customizations.isNotEmpty()) {
                    for (option in item.customizations) {
                        // Each customization line ends with two newlines, so a blank line follows
                        // it.
                        lines += " -${option.units} x ${option.name}\n\n"
                    }
                }
            }
        }
        sortedJobsLines = lines.toByteArray(utf8)
    }


    val subTotalPriceLine = "${
        getSubTotalPriceLine(
            printModel.subTotalLabel,
            printModel.currencyLabel,
            printModel.content
        )
    }\n".toByteArray(utf8)
    val deliveryFeeLine = "${
        getDeliveryFeeLine(
            printModel.deliveryFeeLabel,
            printModel.currencyLabel,
            printModel.content
        )
    }\n".toByteArray(utf8)
    val totalTaxLine = "${
        getTaxLine(
            printModel.taxLabel,
            printModel.currencyLabel,
            printModel.content
        )
    }\n".toByteArray(utf8)
    val totalPriceLine = "${
        getTotalPriceLine(
            printModel.totalPriceLabel,
            printModel.currencyLabel,
            printModel.content
        )
    }\n".toByteArray(utf8)
    val paymentTypeLine = "${printModel.paymentType}\n".toByteArray(utf8)
    // Notes are appended only when they are not empty.
    val showDeliveryNotes = printModel.deliveryNotes.isNotEmpty()
    val deliveryNotesLine =
        "${printModel.deliveryNotes}\n".toByteArray(utf8)

    val builder = StarIoExt.createCommandBuilder(emulation)

    // Alignment and line spacing persist until they are changed, so the order of the appends below
    // sets the layout and the alignment switches must stay where they are.
    builder.beginDocument()
    // Print settings
    builder.appendCodePage(ICommandBuilder.CodePageType.UTF8)
    // Emphasis is on in both branches; only the font style differs, A for large font and B
    // otherwise.
    if (styling.largeFont) {
        builder.appendEmphasis(true)
        builder.appendFontStyle(ICommandBuilder.FontStyleType.A)
    } else {
        builder.appendEmphasis(true)
        builder.appendFontStyle(ICommandBuilder.FontStyleType.B)
    }
    builder.appendUnitFeed(32)
    builder.appendMultipleHeight(2)

    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center)
    builder.append(arrivalNameLine)
    builder.append(customerNameLine)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.append(customerPhoneLine)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.append(orderNumberLabelLine)
    builder.append(orderNumberLine)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.addDivider(styling)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.append(deliveryTypeLine)
    // The delivery address and the notes print left-aligned.
    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left)
    builder.append(deliveryAddressLine)
    if (showDeliveryNotes) {
        builder.append(deliveryNotesLine)
    }

    // The request-time block depends only on its label being non-empty, even when the time value
    // is empty.
    if (printModel.deliveryRequestTimeLabel.isNotEmpty()) {
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center)
        builder.appendLineSpace(styling.lineSpaceHeight)
        builder.append(requestTimeLabelLine)
        builder.append(requestTimeLine)
        builder.appendLineSpace(styling.lineSpaceHeight)
    }

    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.addDivider(styling)
    builder.appendLineSpace(styling.lineSpaceHeight)
    // The items title, the item lines and the closing divider appear only when there are items.
    if (!sortedJobsList.isNullOrEmpty()) {
        builder.append(itemsOrderedTitle)
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left)
        builder.append(sortedJobsLines)
        // Return to center
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center)
        builder.appendLineSpace(styling.lineSpaceHeight)
        builder.addDivider(styling)
        builder.appendLineSpace(styling.lineSpaceHeight)
    }
    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left)
    builder.appendLineSpace(styling.lineSpaceHeight)

    builder.append(subTotalPriceLine)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.append(deliveryFeeLine)
    builder.appendLineSpace(styling.lineSpaceHeight)
    // No line space follows the tax line, so the tax sits directly above the total.
    if (shouldShowTax(printModel.content)) {
        builder.append(totalTaxLine)
    }
    builder.append(totalPriceLine)
    builder.appendLineSpace(styling.lineSpaceHeight)
    builder.append(paymentTypeLine)
    builder.appendLineSpace(styling.lineSpaceHeight)
    // The partial cut with feed ends the receipt before the document is closed.
    builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed)
    builder.endDocument()

    // The inclusive range adds numberToPrinter + 1 entries, each wrapping the same builder; for
    // example, 2 gives three entries.
    for (i in 0..printModel.numberToPrinter) {
        dataList.add(StarPrintables(builder))
    }
    // The whole list goes out in one print call on the Printing instance that has the callback.
    printing.print(dataList)
}

/**
 * With showDividers off, nothing is appended, but the line spaces the caller adds around the
 * divider are still printed.
 */
private fun ICommandBuilder.addDivider(styling: PrinterStyleStarSettings) {
    if (styling.showDividers) {
        val utf8 = "UTF-8"
        val divider =
            "---------------\n".toByteArray(charset(utf8))
        this.append(divider)
    }
}
