/*
 * Part of the Printooth replacement (see Printooth.kt): turns receipt text into the bytes sent.
 */
package com.mazenrashed.printooth.data.converter

interface Converter {
    fun convert(input: String): ByteArray
}

class DefaultConverter : Converter {
    override fun convert(input: String): ByteArray = input.toByteArray(Charsets.UTF_8)
}
