/*
 * Sorts a device name and address into a PrinterType and gives back the print profile.
 * getPrintProfile returns a GenericPrinter for any id. Its alignment bytes and printer commands
 * all come from DefaultPrinter in the library.
 */
package com.ralvirex.bookingpoint.managers

import com.ralvirex.bookingpoint.utils.StarModelCapability
import com.mazenrashed.printooth.data.DefaultPrintingImagesHelper
import com.mazenrashed.printooth.data.PrintingImagesHelper
import com.mazenrashed.printooth.data.converter.Converter
import com.mazenrashed.printooth.data.converter.DefaultConverter
import com.mazenrashed.printooth.data.printer.DefaultPrinter
import com.mazenrashed.printooth.data.printer.Printer

/**
 * This is matched as a substring of the lowercased id, so any name containing it counts as Star.
 */
private const val STAR_MICRONICS_PRINTER = "star"

/**
 * This is compared exactly and case-sensitively with the unmodified id.
 */
private const val SUNMI_PRINTER = "InnerPrinter"

const val STAR_MICRONICS_FULL_PRINTER = "star micronics"

private const val INNER_PRINTER_ADDRESS = "00:11:22:33:44:55"

object PrinterProfileManager {

    fun getPrintProfile(id: String): StandardPrinter{
        return GenericPrinter() // every printer uses the generic profile
    }

    fun getPrinterType(id:String, address:String):PrinterType{

        // The Star check runs first, so it wins over the inner-printer check. For example, "TSP
        // Star" lowercases to "tsp star" and returns STAR_MICRONICS. Any id containing the full
        // name also contains the short one.
        if(id.toLowerCase().contains(STAR_MICRONICS_PRINTER) || id.toLowerCase().contains(STAR_MICRONICS_FULL_PRINTER) || StarModelCapability.isStarPrinter(
                id.toLowerCase())){
            return PrinterType.STAR_MICRONICS
        }else if(id == SUNMI_PRINTER && address == INNER_PRINTER_ADDRESS){
            return PrinterType.SUNMI
        }

        return PrinterType.GENERIC
    }

    /**
     * Extends the library Printer with getters for alignment bytes, which the print code can use
     * without knowing the concrete profile.
     */
    abstract class StandardPrinter : Printer() {


        abstract fun getAlignmentLeft(): Byte

        abstract fun getAlignmentCenter(): Byte

        abstract fun getAlignmentRight(): Byte

    }

    open class GenericPrinter: StandardPrinter(){

        override fun getAlignmentCenter(): Byte {
            return DefaultPrinter.ALIGNMENT_CENTER
        }

        override fun getAlignmentLeft(): Byte {
            return DefaultPrinter.ALIGNMENT_LEFT
        }

        override fun getAlignmentRight(): Byte {
            return DefaultPrinter.ALIGNMENT_RIGHT
        }

        /**
         * Each init method creates a new DefaultPrinter and returns just one of its command
         * arrays.
         */
        override fun initLineSpacingCommand(): ByteArray {
            return DefaultPrinter().lineSpacingCommand
        }

        override fun initInitPrinterCommand(): ByteArray {
            return DefaultPrinter().initPrinterCommand
        }

        override fun initJustificationCommand(): ByteArray {
            return DefaultPrinter().justificationCommand
        }

        override fun initFontSizeCommand(): ByteArray {
            return DefaultPrinter().fontSizeCommand
        }

        override fun initEmphasizedModeCommand(): ByteArray {
            return DefaultPrinter().emphasizedModeCommand
        }

        override fun initUnderlineModeCommand(): ByteArray {
            return DefaultPrinter().underlineModeCommand
        }

        override fun initCharacterCodeCommand(): ByteArray {
            return DefaultPrinter().characterCodeCommand
        }

        override fun initFeedLineCommand(): ByteArray {
            return DefaultPrinter().feedLineCommand
        }

        override fun initPrintingImagesHelper(): PrintingImagesHelper {
            return DefaultPrintingImagesHelper()
        }

        override fun useConverter(): Converter {
            return DefaultConverter()
        }
    }

}
