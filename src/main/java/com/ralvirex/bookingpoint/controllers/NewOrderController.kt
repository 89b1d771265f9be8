/*
 * Holds the details of an order being entered, plus lookup tables that link ISO country codes,
 * display names, dial codes and country IDs. All lookup tables start empty, so every getter except
 * the order fields returns null until buildCountryCodes runs. Each call to buildCountryCodes
 * clears the tables and rebuilds them from prefsController.areaCodes and prefsController.areaIds.
 * Each stored country name is turned into an ISO code, and names that resolve to no code are
 * skipped. clear resets only the order fields and leaves the lookup tables filled.
 */
package com.ralvirex.bookingpoint.controllers

import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.webresult.EnhancedAddress
import java.util.Date
import java.util.Locale

class NewOrderController {
    val prefsController: PrefsController by Bootstrap.service().rootScope.inject()

    /**
     * These tables are filled only by buildCountryCodes. If two stored names resolve to the same
     * code, the later entry overwrites the earlier one's values.
     */
    private val countryCodeToDisplayCountry: HashMap<String, String> = hashMapOf()
    private val countryCodeToDialCode: HashMap<String, String> = hashMapOf()
    private val countryIDToDialCode: HashMap<String, String> = hashMapOf()
    private val countryCodeToCountryID: HashMap<String, String> = hashMapOf()
    private val countryNameToCountryCode: HashMap<String, String> = hashMapOf()
    /**
     * ISO codes in the order areaCodes is iterated. A code appears twice if two stored names
     * resolve to it.
     */
    private val countryCodesList: ArrayList<String> = arrayListOf()

    // Country names whose system display names differ, mapped to their ISO country codes
    private val countryCodes = mapOf(
        "NETHERLANDS ANTILLES" to "AN",
        "SAINT BARTHELEMY" to "BL",
        "DEMOCRATIC REPUBLIC OF THE CONGO" to "CD",
        "REPUBLIC OF THE CONGO" to "CG",
        "IVORY COAST" to "CI",
        "CZECH REPUBLIC" to "CZ",
        "FALKLAND ISLANDS" to "FK",
        "MACEDONIA" to "MK",
        "BURMA (MYANMAR)" to "MM",
        "MACAU" to "MO",
        "GAZA STRIP" to "PS",
        "SAO TOME AND PRINCIPE" to "ST",
        "SWAZILAND" to "SZ",
        "TURKS AND CAICOS ISLANDS" to "TC",
        "SAINT VINCENT AND THE GRENADINES" to "VC",
        "US VIRGIN ISLANDS" to "VI"
    )

    /**
     * Fields of the order being entered. Null means not yet set, and clear puts every one back to
     * null.
     */
    var orderID: Int? = null
    var jobID: Int? = null
    var pickupTime: Date? = null
    var orderNumber: String? = null
    var instructions: String? = null
    var address: EnhancedAddress? = null
    var countryCode: String? = null
    var phoneNumber: String? = null
    var fullName: String? = null
    var payByLink: Boolean? = null
    var asap: Boolean? = null

    fun clear() {
        jobID = null
        orderID = null
        payByLink = null
        pickupTime = null
        orderNumber = null
        instructions = null
        address = null
        countryCode = null
        phoneNumber = null
        fullName = null
        asap = null
    }

    /**
     * Resolves the order's own countryCode. Returns null when countryCode is unset or has no entry
     * in the table.
     */
    fun getCountryID(): String? {
        return countryCode?.let { countryCodeToCountryID[it] }
    }

    /**
     * Exposes the live list rather than a copy, so a later buildCountryCodes call empties and
     * refills what callers already hold.
     */
    val applicableCountryCodes: ArrayList<String>
        get() = countryCodesList

    fun getDialCode(code: String): String? {
        return countryCodeToDialCode[code]
    }

    fun getDialCodeFromCountryID(countryID: String): String? {
        return countryIDToDialCode[countryID]
    }

    fun getCountryID(code: String): String? {
        return countryCodeToCountryID[code]
    }

    fun getCountryDisplayName(code: String): String? {
        return countryCodeToDisplayCountry[code]
    }

    fun getCountryCodeFromName(name: String): String? {
        return countryNameToCountryCode[name]
    }

    fun buildCountryCodes() {
        // NOTE: Variable area Code is a map containing string keys (country names), and string values contains the dialing Code
        countryCodesList.clear()
        countryCodeToDisplayCountry.clear()
        countryCodeToDialCode.clear()
        countryIDToDialCode.clear()
        countryCodeToCountryID.clear()
        countryNameToCountryCode.clear()
        // Each key is a country name as stored in prefs, and each value is its dial code.
        for ((key, value) in prefsController.areaCodes) {
            val countryCode = getCountryCode(key)
            if (countryCode != null) {
                // The !! throws NullPointerException if areaIds has no entry for a name that did
                // resolve to a code.
                val id = prefsController.areaIds[key]!!
                countryCodesList.add(countryCode)
                // The name is rendered in the default locale. For code "DE" on an English device
                // this gives "Germany".
                countryCodeToDisplayCountry[countryCode] =
                    Locale(Locale.getDefault().isO3Language, countryCode).displayCountry
                countryCodeToDialCode[countryCode] = value
                // This table is keyed by the prefs country ID, not the ISO code, so
                // getDialCodeFromCountryID needs no code at all.
                countryIDToDialCode[id] = value
                countryCodeToCountryID[countryCode] = id
                countryNameToCountryCode[key] = countryCode
            }
        }
    }

    /**
     * Returns the ISO country code for a country name: taken from [countryCodes] when listed there,
     * otherwise found by matching the upper-cased English display names of the ISO countries,
     * with "ST." read as "SAINT" and "&" as "AND".
     */
    private fun getCountryCode(countryName: String): String? {
        return if (!countryCodes.contains(countryName)) {
            // Example: the English name "Bosnia & Herzegovina" becomes "BOSNIA AND HERZEGOVINA",
            // and "St. Lucia" becomes "SAINT LUCIA". A stored name must match exactly, or null is
            // returned.
            Locale.getISOCountries().firstOrNull {
                Locale("", it)
                    .getDisplayCountry(Locale.ENGLISH).uppercase(Locale.ENGLISH)
                    .replace("ST.", "SAINT")
                    .replace("&", "AND") == countryName
            }?.uppercase(Locale.ENGLISH)
        } else countryCodes[countryName]
    }
}
