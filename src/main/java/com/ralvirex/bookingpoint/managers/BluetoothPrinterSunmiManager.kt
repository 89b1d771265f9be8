/*
 * Builds a text receipt for the paired Bluetooth printer through Printooth and prints it. The
 * top-level constants and helpers produce ESC/POS-style command bytes for font size, bold,
 * alignment, line feeds and line spacing. printSunmi turns each PrintModel field into UTF-8 bytes
 * and appends them in receipt order to a list of byte arrays, with alignment commands, spacers and
 * dividers between them. The printerStyleSunmi settings decide the font, the spacing and whether
 * dividers appear. The finished list is wrapped in SunmiPrintables copies and sent in a single
 * print call.
 */
package com.ralvirex.bookingpoint.managers

import com.ralvirex.bookingpoint.controllers.models.PrinterStyleSunmiSettings
import com.ralvirex.bookingpoint.events.EVENT_PAIR_PRINTER
import com.ralvirex.bookingpoint.managers.models.PrintModel
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.printable.Printable
import java.nio.charset.Charset
import java.util.UUID

const val SP: Byte = 0x20
const val HT: Byte = 0x9
const val LF: Byte = 0x0A
const val CR: Byte = 0x0D
const val ESC: Byte = 0x1B
const val DLE: Byte = 0x10
const val GS: Byte = 0x1D
const val FS: Byte = 0x1C
const val FF: Byte = 0x0C
const val EOT: Byte = 0x4
const val ENQ: Byte = 0x5
const val CAN: Byte = 0x18

// Font
//ESC 33 n1
val defaultFontSize = byteArrayOf(ESC, 0x21, 0x00) // normal text size
val smallFontSize = byteArrayOf(ESC, 0x21, 0x01) // Small Text Size
val largeFontSize = byteArrayOf(ESC, 0x21, 0x18) // bold with large text
val boldFontSize = byteArrayOf(ESC, 0x21, 0x08) // bold with medium text
val doubleHeightFontSize = byteArrayOf(ESC, 0x21, 0x10) // double height text size
val doubleHeightAndWidthFontSize =
        byteArrayOf(ESC, 0x21, 0x20) // double height and width text size

/**
 * Returns lineNum LF bytes, so 3 gives three feeds and 0 gives an empty array; a negative count
 * throws.
 */
fun nextLine(lineNum: Int): ByteArray = ByteArray(lineNum) { LF }

fun boldOn(): ByteArray = byteArrayOf(ESC, 0x45, 0x0F)

fun alignLeft(): ByteArray = byteArrayOf(ESC, 0x61, 0x00)

fun alignCenter(): ByteArray = byteArrayOf(ESC, 0x61, 0x01)

fun alignRight(): ByteArray = byteArrayOf(ESC, 0x61, 0x02)

fun boldOff(): ByteArray = byteArrayOf(ESC, 0x45, 0x00)

/**
 * toByte keeps only the low 8 bits, so a height of 300 is sent as 44.
 */
fun setLineSpace(height: Int): ByteArray = byteArrayOf(ESC, 0x33, height.toByte())

private val PRINTER_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

fun BluetoothPrinterManager.printSunmi(printModel: PrintModel) {
    // With no paired printer, the pairing event fires and nothing is built or printed.
    if (!Printooth.hasPairedPrinter()) {
        EVENT_PAIR_PRINTER()
        return
    }

    val parts = ArrayList<Printable>()
    // check and reinit printer
    val pairedPrinter = Printooth.getPairedPrinter()?.name ?: ""
    val printer = Printooth.printer(PrinterProfileManager.getPrintProfile(pairedPrinter))
    // The callback is attached to this printer instance before print is called on it.
    setPrinterCallback(printer)

    val styling = prefsController.printerStyleSunmi
    val utf8Encoding = Charset.forName("UTF-8")

    val header = printModel.sourceName.toByteArray(utf8Encoding)
    val customerName = printModel.customerName.toByteArray(utf8Encoding)
    val customerContact = printModel.customerContact.toByteArray(utf8Encoding)
    val deliveryType = printModel.deliveryType.toByteArray(utf8Encoding)
    val externalOrderRef = printModel.orderRef.toByteArray(utf8Encoding)
    val orderRef = printModel.content.orderRef.toByteArray(utf8Encoding)
    val deliveryAddress = printModel.deliveryAddress.toByteArray(Charsets.UTF_8)

    val deliveryRequestTimeLabel =
        printModel.deliveryRequestTimeLabel.toByteArray(utf8Encoding)
    val deliveryRequestTime = printModel.deliveryRequestTime.toByteArray(utf8Encoding)

    val itemsOrderedTitleLabel =
        "${printModel.itemsOrderedTitleLabel} ".toByteArray(utf8Encoding)

    // Each group's category name is written once before its first item, then one line per item as
    // quantity x name. Each customization adds an indented line followed by two breaks. A
    // lineSpaceHeight of 2 doubles every break; any other value gives one. For example, with
    // height 1, a group Drinks holding 2 Tea with 1 Milk becomes "Drinks\n2 x Tea\n -1 x
    // Milk\n\n".
    val sortedItems = jobController.getSortedByCategoryJobList(printModel.content.items)
    var stringItems = ""
    val items =
        if (!sortedItems.isNullOrEmpty()) {
            for (item in sortedItems) {
                val lineSpaceCharacter =
                        when (styling.lineSpaceHeight) {
                            1 -> "\n"
                            2 -> "\n\n"
                            else -> "\n"
                        }
                var isFirst = true
                for (orderedItem in item) {
                    if (isFirst) {
                        stringItems += orderedItem.categoryName + lineSpaceCharacter
                        isFirst = false
                    }
                    stringItems +=
                        "${orderedItem.quantity} x ${orderedItem.itemName}$lineSpaceCharacter"
                    if (orderedItem.customizations.isNotEmpty()) {
                        orderedItem.customizations.forEach { customization ->
                            stringItems +=
                                " -${customization.units} x ${customization.name}" +
                                    "$lineSpaceCharacter$lineSpaceCharacter"
                        }
                    }
                }
            }
            stringItems.toByteArray(utf8Encoding)
        } else {
            "".toByteArray(Charsets.UTF_8)
        }

    val subTotal =
        getSubTotalPriceLine(
                printModel.subTotalLabel,
                printModel.currencyLabel,
                printModel.content
            )
            .toByteArray(utf8Encoding)

    val deliveryFee =
        getDeliveryFeeLine(
                printModel.deliveryFeeLabel,
                printModel.currencyLabel,
                printModel.content
            )
            .toByteArray(utf8Encoding)
    val taxLine =
        getTaxLine(printModel.taxLabel, printModel.currencyLabel, printModel.content)
            .toByteArray(utf8Encoding)
    val totalPrice =
        getTotalPriceLine(printModel.totalPriceLabel, printModel.currencyLabel, printModel.content).toByteArray(utf8Encoding)
    val paymentType = "${printModel.paymentType}\n".toByteArray(utf8Encoding)

    val hasNotes = printModel.deliveryNotes.isNotEmpty()
    val deliveryNotes = "${printModel.deliveryNotes}\n".toByteArray(utf8Encoding)

    // The arrays are sent in list order. An alignment or font command stays in effect until a
    // later one changes it, so the order of the add calls decides the layout.
    val builder: MutableList<ByteArray> = ArrayList()
    // This choice is made once, so it sets the font and bold state for the whole receipt.
    if (styling.largeFont) {
        builder.add(boldOn())
        builder.add(largeFontSize)
    } else {
        builder.add(boldOff())
        builder.add(smallFontSize)
    }
    builder.add(alignCenter())
    builder.add(header)
    builder.add(addLineSpace(styling))

    // CUSTOMER DETAILS
    builder.add(customerName)
    builder.add(addLineSpace(styling))
    builder.add(customerContact)
    builder.add(addLineSpace(styling))
    builder.add(addLineSpace(styling))

    // ORDER REF
    builder.add(externalOrderRef)
    builder.add(orderRef)
    builder.add(addLineSpace(styling))

    // Dividers
    builder.add(addDivider(styling))
    builder.add(addLineSpace(styling))

    builder.add(deliveryType)
    builder.add(addLineSpace(styling))

    // Left alignment covers the address and any notes, and the centred block resumes after them.
    builder.add(alignLeft())
    builder.add(deliveryAddress)

    // DELIVERY NOTES

    if (hasNotes) {
        builder.add(addLineSpace(styling))
        builder.add(deliveryNotes)
    }

    builder.add(alignCenter())
    // The requested time block, with its spacers, appears only when its label is non-empty.
    if (printModel.deliveryRequestTimeLabel.isNotEmpty()) {
        builder.add(addLineSpace(styling))
        builder.add(deliveryRequestTimeLabel)
        builder.add(deliveryRequestTime)
        builder.add(addLineSpace(styling))
    }
    builder.add(addLineSpace(styling))

    builder.add(addDivider(styling))
    builder.add(addLineSpace(styling))

    // ITEMS
    if (!sortedItems.isNullOrEmpty()) {
        builder.add(itemsOrderedTitleLabel)
        builder.add(alignLeft())
        builder.add(items)
        builder.add(alignCenter())
        builder.add(addLineSpace(styling))

        builder.add(addDivider(styling))
        builder.add(addLineSpace(styling))
    }

    // Every price line is left-aligned and separated by spacers.
    builder.add(alignLeft())
    builder.add(addLineSpace(styling))
    builder.add(subTotal)
    builder.add(addLineSpace(styling))
    builder.add(deliveryFee)
    builder.add(addLineSpace(styling))
    // The spacers around the tax line stay even when the tax line itself is left out.
    if (shouldShowTax(printModel.content)) {
        builder.add(taxLine)
    }

    builder.add(addLineSpace(styling))
    builder.add(totalPrice)
    builder.add(addLineSpace(styling))
    builder.add(paymentType)

    // These four trailing spacers feed blank paper past the payment line.
    builder.add(addLineSpace(styling))
    builder.add(addLineSpace(styling))
    builder.add(addLineSpace(styling))
    builder.add(addLineSpace(styling))

    // The range is inclusive, so a numberToPrinter of 1 adds two printables, each built from the
    // same builder list.
    for (i in 0..printModel.numberToPrinter) {
        val printable = SunmiPrintables(builder)
        parts.add(printable)
    }

    printer.print(parts)
}

/**
 * One spacer is lineSpaceHeight line feeds, so a height of 2 gives two feeds each time this is
 * called.
 */
private fun addLineSpace(styling: PrinterStyleSunmiSettings): ByteArray {
    return nextLine(styling.lineSpaceHeight)
}

/**
 * When dividers are off, the empty array adds no bytes, but the spacers the caller places around
 * it still print.
 */
private fun addDivider(styling: PrinterStyleSunmiSettings): ByteArray {
    val utf8Encoding = Charset.forName("UTF-8")
    return if (styling.showDividers) {
        "---------------\n".toByteArray(utf8Encoding)
    } else {
        "".toByteArray(utf8Encoding)
    }
}
