package com.ralvirex.bookingpoint.fragments

/**
 * Top-level, so other classes can use this key without a HelpFragment.
 */
const val URL_PARAM = "url"
