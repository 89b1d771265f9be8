/*
 * Drives the signed-in home screen under Robolectric. One test checks the shop name, the heading
 * built from that name and the incoming-orders bubble. The other follows a help link into its web
 * page and comes back through the back card. Each test starts from signedInAtHome and waits on
 * destination or view text, because those values arrive after the activity is up.
 */
package com.ralvirex.bookingpoint

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun homeShowsTheBookingPointAndItsIncomingCount() {
        val activity = signedInAtHome()

        // The bubble shows 3 once the seeded incoming jobs are counted, so the name checks run
        // only after the home data has loaded.
        waitFor { text(activity, R.id.yourOrdersNumberBubble) == "3" }
        assertEquals("Corner Grocer", text(activity, R.id.companyName))
        assertEquals(activity.getString(R.string.home_fragment_bookings_for, "Corner Grocer"), text(activity, R.id.cabsForCompanyName))
    }

    @Test
    fun aHelpLinkOpensItsPageAndTheBackCardReturnsHome() {
        val activity = signedInAtHome()

        activity.findViewById<View>(R.id.manageIncoming).performClick()
        waitFor { destination(activity) == R.id.helpFragment }
        assertEquals(activity.getString(R.string.incoming_orders_help_url), shadowOf(activity.findViewById<WebView>(R.id.helpWebView)).lastLoadedUrl)

        val back = activity.findViewById<View>(R.id.help_page_back)
        // findViewsWithText fills the list with descendants of the back card whose text matches
        // the Back string. The next check needs one of them to be a TextView that is actually on
        // screen.
        val words = ArrayList<View>().also { back.findViewsWithText(it, activity.getString(R.string.back), View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(words.any { it is TextView && it.isShown })
        back.performClick()
        waitFor { destination(activity) == R.id.homeFragment }
    }
}
