/*
 * Part of the Printooth replacement (see Printooth.kt): the ESC/POS commands of a common receipt
 * printer. Each command is followed by its argument byte when used.
 */
package com.mazenrashed.printooth.data.printer

import com.mazenrashed.printooth.data.DefaultPrintingImagesHelper
import com.mazenrashed.printooth.data.PrintingImagesHelper
import com.mazenrashed.printooth.data.converter.Converter
import com.mazenrashed.printooth.data.converter.DefaultConverter

class DefaultPrinter : Printer() {

    companion object {
        const val ALIGNMENT_LEFT: Byte = 0
        const val ALIGNMENT_CENTER: Byte = 1
        const val ALIGNMENT_RIGHT: Byte = 2
    }

    override fun initLineSpacingCommand() = byteArrayOf(0x1B, 0x33)
    override fun initInitPrinterCommand() = byteArrayOf(0x1B, 0x40)
    override fun initJustificationCommand() = byteArrayOf(0x1B, 0x61)
    override fun initFontSizeCommand() = byteArrayOf(0x1D, 0x21)
    override fun initEmphasizedModeCommand() = byteArrayOf(0x1B, 0x45)
    override fun initUnderlineModeCommand() = byteArrayOf(0x1B, 0x2D)
    override fun initCharacterCodeCommand() = byteArrayOf(0x1B, 0x74)
    override fun initFeedLineCommand() = byteArrayOf(0x1B, 0x64)
    override fun initPrintingImagesHelper(): PrintingImagesHelper = DefaultPrintingImagesHelper()
    override fun useConverter(): Converter = DefaultConverter()
}
