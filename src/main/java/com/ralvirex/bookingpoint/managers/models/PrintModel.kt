/*
 * Holds everything one print call needs: the label text, the order, customer, delivery and payment
 * details, the Job itself as content, and an Int numberToPrinter.
 */
package com.ralvirex.bookingpoint.managers.models

import com.ralvirex.bookingpoint.webresult.Job

/**
 * As a data class it gets value equality, copy and toString over all eighteen properties; none is
 * nullable or has a default, so every value must be supplied at construction.
 */
data class PrintModel(val totalPriceLabel: String,
                 val subTotalLabel: String,
                 val currencyLabel: String,
                 val itemsOrderedTitleLabel: String,
                 val sourceName: String,
                 val orderRef: String,
                 val customerName: String,
                 val customerContact: String,
                 val deliveryAddress: String,
                 val deliveryType: String,
                 val paymentType: String,
                 val deliveryFeeLabel: String,
                 val taxLabel: String,
                 val deliveryRequestTimeLabel: String,
                 val deliveryRequestTime: String,
                 val deliveryNotes: String,
                 val content: Job,
                 val numberToPrinter: Int)
