/*
 * Stateless helpers for the booking app. They build proxy URLs from AppGlobals and the stored
 * agent id, handle null and empty checks, convert bundles, hide the keyboard, convert units and
 * test locations. They also format prices and dates, and give day-relative labels for booking
 * times. The object holds no state of its own; some helpers read PrefsController or the
 * ApplicationInstance context. getFriendlyDateTime first has getFriendlyDayReference classify the
 * calendar against the device's current date, then formats the label and time.
 */
package com.ralvirex.bookingpoint.utils

import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs

/**
 * Factors are multiplied by a metre count in distanceFromMetres.
 */
private const val MILES_PER_METRE = 0.000621371192
private const val KILOMETRES_PER_METRE = 0.001

/**
 * Shared by parseServerDate and formatServerDate, so a formatted date parses back to the same
 * millisecond.
 */
private const val DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss.SSS"
private const val AT = " at "
private const val SPACE = " "

object Utility {

    /**
     * Segments go in the order target path, api, client application, agent id. The agent id is
     * read from preferences on every call, so the URL reflects the id stored at that moment.
     */
    fun getProxyUri(api: String): String {
        val builder = Uri.Builder()
        builder.scheme(AppGlobals.HTTP_SCHEME)
                .encodedAuthority("proxy.bookings.example")
                .appendPath(AppGlobals.TARGET_PATH)
                .appendPath(api).appendPath(AppGlobals.CLIENT_APPLICATION)
                .appendPath(PrefsController.prefsController().agentId)
        return builder.build().toString()
    }

    /**
     * Each api string becomes one more path segment after the target path, in order; getUri("a",
     * "b") ends in /a/b, and with no arguments only the target path remains.
     */
    fun getUri(vararg apis: String): String {
        return getUriWithSetParams(AppGlobals.HTTP_SCHEME, "proxy.bookings.example", AppGlobals.TARGET_PATH, *apis)
    }

    private fun getUriWithSetParams(httpScheme: String, httpTarget: String, path: String, vararg apis: String): String {
        val builder = Uri.Builder()
        builder.scheme(httpScheme)
                .encodedAuthority(httpTarget)
                .appendPath(path)
        apis.forEach { api -> builder.appendPath(api) }
        return builder.build().toString()
    }

    fun StringIsNullOrEmpty(input: String?): Boolean = input == null || input.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(string: String?): Boolean = string == null || string.isEmpty()

    @JvmStatic
    fun bundleToMap(incomingBundle: Bundle?): Map<String, Any?> {
        val retval = HashMap<String, Any?>()
        incomingBundle?.run {
            keySet().forEach {
                retval[it] = get(it)
            }
        }
        return retval
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view?.apply {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * For 1609.344 metres this gives about 1.0 with miles and 1.609 with kilometres.
     */
    fun distanceFromMetres(aMetres: Double, aUseMiles: Boolean): Double {
        var dist = when {
            aUseMiles -> MILES_PER_METRE
            else -> KILOMETRES_PER_METRE
        }
        dist *= aMetres
        return dist
    }

    /**
     * Null counts as unset. The bounds are exclusive, so a latitude of exactly 0.5 is a real
     * location.
     */
    fun isNullIsland(centreLocation: Location?): Boolean {
        // Anything within half a degree of 0,0 is treated as an unset location.
        return centreLocation == null ||
                (centreLocation.latitude > -0.5 && centreLocation.latitude < 0.5 &&
                        centreLocation.longitude > -0.5 && centreLocation.longitude < 0.5)
    }

    @JvmStatic
    fun isNullIsland(centreLatLng: LatLng?): Boolean {
        // Anything within half a degree of 0,0 is treated as an unset location.
        return centreLatLng == null ||
                (centreLatLng.latitude > -0.5 && centreLatLng.latitude < 0.5 &&
                        centreLatLng.longitude > -0.5 && centreLatLng.longitude < 0.5)
    }

    /**
     * A null last location is never the same, so the first fix counts as a change; 0.00001 degrees
     * is roughly a metre of latitude.
     */
    @JvmStatic
    fun isSame(currentLocation: LatLng, lastLocation: LatLng?): Boolean = lastLocation != null
            && abs(currentLocation.latitude - lastLocation.latitude) < 0.00001
            && abs(currentLocation.longitude - lastLocation.longitude) < 0.00001

    /**
     * With a display density of 2.0, 8 dp gives 16f pixels.
     */
    fun getDPToPixels(dp: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), ApplicationInstance.getContext().resources.displayMetrics)
    }

    /**
     * The currency formatter uses the default locale for the symbol placement and grouping. An
     * unknown code makes Currency.getInstance throw; the exception is recorded and the plain
     * number string is returned instead.
     */
    fun getFormattedPrice(currencyCode: String?, price: Double): String {
        if (!isNullOrEmpty(currencyCode)) {
            try {
                val currencyFormat = NumberFormat.getCurrencyInstance()
                currencyFormat.currency = Currency.getInstance(currencyCode)
                return currencyFormat.format(price)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        FirebaseCrashlytics.getInstance().log("currencyCode: isNullOrEmpty")
        return "%s".format(price)
    }

    @JvmStatic
    fun stopWatchStart(): Long {
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun stopWatchStop(startTime: Long): Long {
        return System.currentTimeMillis() - startTime
    }

    @JvmStatic
    fun parseServerDate(dateTimeStr: String?): Date? {
        var dateTime: Date? = null

        if (dateTimeStr != null) {
            try {
                dateTime = SimpleDateFormat(DATE_FORMAT_STRING, Locale.UK).parse(dateTimeStr)
            } catch (ignored: Exception) {
            }
        }

        return dateTime
    }

    @JvmStatic
    fun formatServerDate(dateTime: Date?): String {
        // A null date gives an empty string, not null.
        return if (dateTime == null) "" else SimpleDateFormat(DATE_FORMAT_STRING, Locale.UK).format(dateTime)
    }

    @JvmStatic
    fun getFriendlyDateTime(calendar: Calendar): String {

        val dateStatus = getFriendlyDayReference(calendar)!!

        val sb = StringBuilder()

        when (dateStatus) {
            DateStatus.YESTERDAY -> sb.append(SPACE).append(getResourceString(R.string.booking_tag_yesterday_uppercase))
            DateStatus.TODAY -> sb.append(SPACE).append(getResourceString(R.string.booking_tag_today_uppercase))
            DateStatus.TOMORROW -> sb.append(SPACE).append(getResourceString(R.string.booking_tag_tomorrow_uppercase))
            DateStatus.WITHIN_7_DAYS -> sb.append(SPACE).append(getDayNameUppercase(calendar))
            DateStatus.PAST, DateStatus.BEYOND_7_DAYS -> sb.append(SPACE).append(getLongFormattedDate(calendar))
        }

        // The time uses the default locale's short style, so it may read 09:15 or 9:15 AM.
        val timeStr = DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.time)
        sb.append(AT).append(timeStr)

        return sb.toString()
    }

    fun getShortFormattedDate(calendar: Calendar?): String? {
        var retVal: String? = null

        if (calendar != null) {
            retVal = DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.time)
        }

        return retVal
    }

    fun getLongFormattedDate(calendar: Calendar?): String? {
        var retVal: String? = null

        if (calendar != null) {
            retVal = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.time)
        }

        return retVal
    }

    /**
     * Uppercasing uses the default locale.
     */
    fun getDayNameUppercase(calendar: Calendar?): String {
        val dayName = getDayName(calendar)
        return dayName.toUpperCase()
    }

    /**
     * For a Monday the 5th this gives "Monday 5"; a null calendar gives a single space.
     */
    fun getDayName(calendar: Calendar?): String {
        var dayOfWeek = ""
        var day = ""
        if (calendar != null) {
            dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
            day = calendar.get(Calendar.DAY_OF_MONTH).toString()
        }

        return "$dayOfWeek $day"
    }

    fun getResourceString(resourceId: Int): String {
        return ApplicationInstance.getContext().getString(resourceId)
    }

    /**
     * Categories produced by getFriendlyDayReference and mapped to labels in getFriendlyDateTime.
     */
    enum class DateStatus {
        YESTERDAY, TODAY, TOMORROW, PAST, WITHIN_7_DAYS, BEYOND_7_DAYS
    }

    /**
     * With today as day 365 of a non-leap year and the calendar on 1 January of the next year, the
     * first loop steps back one year and adds 365. That gives 366, which equals tomorrow.
     */
    private fun getFriendlyDayReference(calendar: Calendar?): DateStatus? {
        var retVal: DateStatus? = null

        if (calendar != null) {

            val c = Calendar.getInstance()

            // Days are counted on today's day of the year; a day in another year first gets the
            // lengths of the years in between, so 1 January after 31 December is tomorrow.
            val today = c.get(Calendar.DAY_OF_YEAR)
            val tomorrow = c.get(Calendar.DAY_OF_YEAR) + 1
            val yesterday = c.get(Calendar.DAY_OF_YEAR) - 1
            var selectedDay = calendar.get(Calendar.DAY_OF_YEAR)
            val year = calendar.clone() as Calendar
            while (year.get(Calendar.YEAR) > c.get(Calendar.YEAR)) { year.add(Calendar.YEAR, -1); selectedDay += year.getActualMaximum(Calendar.DAY_OF_YEAR) }
            // For an earlier year, the length of each year from the calendar's year up to the
            // current one is subtracted, giving a negative or smaller day.
            while (year.get(Calendar.YEAR) < c.get(Calendar.YEAR)) { selectedDay -= year.getActualMaximum(Calendar.DAY_OF_YEAR); year.add(Calendar.YEAR, 1) }


            // Exact matches are tested first, then anything before yesterday is PAST. Of the
            // remaining later days, those under 7 ahead are WITHIN_7_DAYS. With today at 100, day
            // 106 is WITHIN_7_DAYS and day 107 is BEYOND_7_DAYS.
            retVal = if (selectedDay == today) {
                DateStatus.TODAY
            } else if (selectedDay == tomorrow) {
                DateStatus.TOMORROW
            } else if (selectedDay == yesterday) {
                DateStatus.YESTERDAY
            } else if (selectedDay < yesterday) {
                DateStatus.PAST
            } else if (selectedDay - today < 7) {
                DateStatus.WITHIN_7_DAYS
            } else {
                DateStatus.BEYOND_7_DAYS
            }
        }

        return retVal
    }
}
