/*
 * Part of the Printooth replacement (see Printooth.kt): a printer profile hands one over; the app
 * prints no images.
 */
package com.mazenrashed.printooth.data

interface PrintingImagesHelper

class DefaultPrintingImagesHelper : PrintingImagesHelper
