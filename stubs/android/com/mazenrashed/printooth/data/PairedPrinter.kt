/*
 * Part of the Printooth replacement (see Printooth.kt): the printer the shop paired.
 */
package com.mazenrashed.printooth.data

data class PairedPrinter(val name: String?, val address: String?)
