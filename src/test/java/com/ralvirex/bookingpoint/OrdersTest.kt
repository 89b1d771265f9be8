/*
 * Opens the orders overview as the default signed-in user and checks its four lists and how a job
 * is opened. The first test moves job 101's pick-up time a year ahead on the stub before opening.
 * It then checks the counts, the rows in each list, the date shown for that job and the ETA text.
 * The second test taps a row through the window's touch dispatch and reads the order reference on
 * the job screen.
 */
package com.ralvirex.bookingpoint

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class OrdersTest : AppTest() {

    private fun openOverview(): MainActivity {
        val activity = launch()
        signIn(activity)
        waitFor { destination(activity) == R.id.homeFragment }
        activity.findViewById<View>(R.id.yourOrdersButton).performClick()
        waitFor { destination(activity) == R.id.OrderHomeFragment }
        return activity
    }

    private fun count(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Counts the rows in the list's adapter. The !! fails the test if no adapter is set yet.
     */
    private fun rows(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.track_items_recycler_view).adapter!!.itemCount

    @Test
    fun theOverviewShowsTheFourListsWithTheirCounts() {
        // An order picked up on this day next year shows that date, not TODAY.
        val nextYear = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        // The new pick-up time is written in the stub's date format, one calendar year from now.
        DispatchStub.control("PUT", "/stub/jobs/101", "{\"ToDisplayPickupTime\":\"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK).format(nextYear.time)}\"}")
        val activity = openOverview()
        activity.findViewById<View>(R.id.incomingCard).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.track_items_recycler_view)
        waitFor {
            listOf(R.id.incomingCountText, R.id.toDoCountText, R.id.scheduledCountText, R.id.dispatchedCountText)
                .map { count(activity, it) } == listOf("3", "3", "1", "1") && rows(activity) == 3 && list.childCount > 0
        }
        val times = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.time).text.toString() }
        // At least one row's time text must contain that date in the default locale's medium date
        // format. The failure message lists every row's time.
        assertTrue(times.toString(), times.any { it.contains(DateFormat.getDateInstance(DateFormat.MEDIUM).format(nextYear.time)) })
        // The drivers' average time to the shop, from the offer asked for with no destination.
        waitFor { count(activity, R.id.etaValue).matches(Regex("\\d+ mins")) }

        activity.findViewById<View>(R.id.toDoCard).performClick()
        // Switching cards refills the same list: three to-do rows, then one scheduled row.
        assertEquals(3, rows(activity))
        activity.findViewById<View>(R.id.scheduledCard).performClick()
        assertEquals(1, rows(activity))
    }

    @Test
    fun tappingAJobOpensItsScreen() {
        val activity = openOverview()
        activity.findViewById<View>(R.id.incomingCard).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.track_items_recycler_view)
        waitFor { rows(activity) == 3 && list.childCount > 0 }

        // A finger on the order's name, the part of the row a user sees, goes through the window.
        val name = list.getChildAt(0).findViewById<TextView>(R.id.name)
        val at = IntArray(2).also { name.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // DOWN and UP are sent to the decor view at the centre of the name view, in window
            // coordinates. The tap therefore goes through normal hit-testing to whichever view
            // handles that point. Both events use time 0 and no meta state.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + name.width / 2f, at[1] + name.height / 2f, 0))
        }

        waitFor { destination(activity) == R.id.JobFragment }
        waitFor { activity.findViewById<TextView>(R.id.orderRef)?.text?.isNotEmpty() == true }
        // The reference is uppercased and the part after REF: is taken, so the label's case does
        // not matter.
        assertEquals("ORD-0101", activity.findViewById<TextView>(R.id.orderRef).text.toString().uppercase().substringAfter("REF: "))
    }
}
