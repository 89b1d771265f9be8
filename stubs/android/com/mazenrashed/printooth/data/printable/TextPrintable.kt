/*
 * Part of the Printooth replacement (see Printooth.kt): a block of text at a font size.
 */
package com.mazenrashed.printooth.data.printable

import com.mazenrashed.printooth.data.printer.Printer

class TextPrintable private constructor(private val text: String, private val fontSize: Byte) : Printable {

    override fun getPrintableByteArray(printer: Printer): List<ByteArray> = listOf(
        printer.fontSizeCommand + fontSize,
        printer.converter.convert(text)
    )

    class Builder {
        private var text = ""
        private var fontSize: Byte = 0

        fun setText(text: String) = apply { this.text = text }

        fun setFontSize(fontSize: Byte) = apply { this.fontSize = fontSize }

        fun build() = TextPrintable(text, fontSize)
    }
}
