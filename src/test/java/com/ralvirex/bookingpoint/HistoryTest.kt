/*
 * Robolectric tests of the history screen: paging of completed jobs, the cancelled tab, the date
 * filter and opening a job. Every test signs in and goes home, then orders, then history, then
 * waits on the adapter's row count, since loading is asynchronous. The expected counts follow the
 * stub's seeded completed jobs. That is why the date test computes its count from the same
 * spacing.
 */
package com.ralvirex.bookingpoint

import android.view.View
import android.widget.Button
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.bookingpoint.events.EVENT_COMPLETED_JOBS_UPDATE
import com.ralvirex.bookingpoint.utils.Bus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HistoryTest : AppTest() {

    /** Completed jobs are seeded every 3 hours from 2 hours back: 55 of them. */
    private val completedSeeded = 55

    private fun openHistory(): MainActivity {
        val activity = signedInAtHome()
        activity.findViewById<View>(R.id.yourOrdersButton).performClick()
        waitFor { destination(activity) == R.id.OrderHomeFragment }
        activity.findViewById<View>(R.id.historyButton).performClick()
        waitFor { destination(activity) == R.id.HistoryFragment }
        return activity
    }

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.track_items_recycler_view)

    private fun rows(activity: MainActivity) = list(activity).adapter?.itemCount ?: 0

    @Test
    fun bothTabsFillAndTheNextPageLoadsAtTheEnd() {
        val activity = openHistory()
        // The first page holds 50 rows.
        waitFor { rows(activity) == 50 }

        list(activity).scrollToPosition(49)
        list(activity).measure(0, 0)
        list(activity).layout(0, 0, 1000, 2000)
        // Scrolling well past the end makes the list ask for the next page. 50 rows plus the
        // remaining 5 gives 55.
        list(activity).scrollBy(0, 100_000)

        waitFor { rows(activity) == completedSeeded }
        activity.findViewById<View>(R.id.cancelledCard).performClick()
        // The stub seeds 3 cancelled jobs.
        waitFor { rows(activity) == 3 }

        // Leaving the screen finishes its view model, which stops listening for job lists.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { destination(activity) == R.id.OrderHomeFragment }
        assertFalse(Bus.getInstance().hasSubscriberForEvent(EVENT_COMPLETED_JOBS_UPDATE::class.java))
    }

    @Test
    fun aPickedDateKeepsTheJobsUpToTheEndOfThatDay() {
        val activity = openHistory()
        waitFor { rows(activity) == 50 }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) }
        val endOfDay = (day.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
        }
        // Job i was completed 120 + 180·i minutes ago, and it counts if that moment is at or
        // before the end of the picked day. At 12:00 the end of the day three days back is about
        // 3600 minutes ago, so i runs from 20 to 54 and the count is 35.
        val expected = (0 until completedSeeded).count { i ->
            System.currentTimeMillis() - (120L + i * 180) * 60_000 <= endOfDay.timeInMillis
        }

        activity.findViewById<View>(R.id.calenderCard).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The picker is found by type inside the dialog's content view.
        val picker = dialog.findViewById<View>(android.R.id.content).let { find(it, DatePicker::class.java) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // The OK button is matched by its text, since the dialog's buttons have no ids.
        find(dialog.findViewById(android.R.id.content), Button::class.java, activity.getString(android.R.string.ok)).performClick()

        waitFor { rows(activity) == expected }
    }

    @Test
    fun tappingAJobOpensIt() {
        val activity = openHistory()
        waitFor { rows(activity) == 50 }
        list(activity).measure(0, 0)
        list(activity).layout(0, 0, 1000, 2000)

        // Clicking the row container, not the row, triggers the listener.
        list(activity).getChildAt(0).findViewById<View>(R.id.job_container).performClick()

        waitFor { destination(activity) == R.id.JobFragment }
    }

    /**
     * Searches depth-first and returns the first view of the type. The text filter can match only
     * Buttons. A miss in one child's subtree throws, and the search moves on to the next child.
     */
    private fun <T : View> find(root: View, type: Class<T>, text: String? = null): T {
        if (type.isInstance(root) && (text == null || (root as? Button)?.text == text)) return type.cast(root)
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) {
                try {
                    return find(root.getChildAt(i), type, text)
                } catch (e: NoSuchElementException) {
                }
            }
        }
        // Nothing in this subtree matched, which the caller above treats as a reason to move on.
        throw NoSuchElementException(type.simpleName)
    }
}
