/*
 * Part of the Printooth replacement (see Printooth.kt): a printer profile, the command bytes it
 * speaks. Each command is asked of the profile once, when first used.
 */
package com.mazenrashed.printooth.data.printer

import com.mazenrashed.printooth.data.PrintingImagesHelper
import com.mazenrashed.printooth.data.converter.Converter

abstract class Printer {
    val lineSpacingCommand: ByteArray by lazy { initLineSpacingCommand() }
    val initPrinterCommand: ByteArray by lazy { initInitPrinterCommand() }
    val justificationCommand: ByteArray by lazy { initJustificationCommand() }
    val fontSizeCommand: ByteArray by lazy { initFontSizeCommand() }
    val emphasizedModeCommand: ByteArray by lazy { initEmphasizedModeCommand() }
    val underlineModeCommand: ByteArray by lazy { initUnderlineModeCommand() }
    val characterCodeCommand: ByteArray by lazy { initCharacterCodeCommand() }
    val feedLineCommand: ByteArray by lazy { initFeedLineCommand() }
    val converter: Converter by lazy { useConverter() }

    abstract fun initLineSpacingCommand(): ByteArray
    abstract fun initInitPrinterCommand(): ByteArray
    abstract fun initJustificationCommand(): ByteArray
    abstract fun initFontSizeCommand(): ByteArray
    abstract fun initEmphasizedModeCommand(): ByteArray
    abstract fun initUnderlineModeCommand(): ByteArray
    abstract fun initCharacterCodeCommand(): ByteArray
    abstract fun initFeedLineCommand(): ByteArray
    abstract fun initPrintingImagesHelper(): PrintingImagesHelper
    abstract fun useConverter(): Converter
}
