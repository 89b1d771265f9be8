/*
 * Robolectric tests of how the signed-in app reacts to pushes: a new job's sound and badge, the
 * delayed overlay, auto-accept, a cancelled booking and toasts. Each test signs in against the
 * stub server. It then feeds push data through FirebaseMessagingService and polls with waitFor
 * until the app's lists, views or the stub's stored job status match. Jobs are created on the stub
 * first, so the pushed JSON is what the stub itself returns.
 */
package com.ralvirex.bookingpoint

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.fragments.dialogs.NewJobDialogFragment
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.webresult.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlertsTest : AppTest() {

    /**
     * Looked up on each read because Koin is stopped after every test, so a held reference would
     * outlive its container.
     */
    private val prefs get() = Bootstrap.service().rootScope.get<PrefsController>(PrefsController::class, null, null)
    private val lists get() = Bootstrap.service().rootScope.get<ItemListController>(ItemListController::class, null, null)

    /**
     * Creates a job on the stub with the given field overrides and returns the job's JSON.
     */
    private fun newJobOnStub(fields: String = "{}"): String = DispatchStub.control("POST", "/stub/jobs", fields)

    private fun jobId(json: String) = Regex("\"JobId\":(\\d+)").find(json)!!.groupValues[1]

    /**
     * Reads the job back from the stub and takes its OrderStatus, so it shows what the app sent to
     * the server.
     */
    private fun status(jobId: String) = Regex("\"OrderStatus\":\"(\\w+)\"").find(DispatchStub.control("GET", "/stub/jobs/$jobId"))!!.groupValues[1]

    @Test
    fun aPushedNewJobJoinsTheIncomingListWithItsSoundUntilATouch() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects the shadow of every MediaPlayer the app creates, so the sound's state can be
        // checked.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        val activity = signedInAtHome()
        prefs.shouldRepeatIncomingJobSound = true
        // The stub seed has 3 incoming jobs, so a fourth proves the push was added.
        waitFor { lists.incomingSize == 3 }

        push("event_name" to "NewJob", "job" to newJobOnStub())

        waitFor { lists.incomingSize == 4 }
        assertEquals("4", activity.findViewById<TextView>(R.id.yourOrdersNumberBubble).text.toString())
        // single() also asserts that exactly one player was created.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        assertEquals(1, lists.newJobsCount)

        // Any touch clears the new-job count and ends the sound.
        activity.onUserInteraction()
        assertEquals(0, lists.newJobsCount)
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }

    @Test
    fun aMinuteAwayShowsTheNewOrdersOverlay() {
        val activity = signedInAtHome()

        push("event_name" to "NewJob", "job" to newJobOnStub())
        waitFor { lists.newJobsCount == 1 }
        // Moves the main looper's clock past the interaction delay so the delayed overlay post
        // runs. idle() then runs what that post queues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.HANDLE_INTERACTION_DELAY.toLong()))
        idle()

        val overlay = activity.supportFragmentManager.findFragmentByTag("NewJobDialogFragment") as NewJobDialogFragment
        assertEquals(activity.getString(R.string.you_have_new_orders, 1), overlay.requireView().findViewById<TextView>(R.id.message).text.toString())
    }

    @Test
    fun autoAcceptBooksADeliveryAndAcceptsATakeawayOnTheStub() {
        signedInAtHome()
        prefs.autoAccept = true
        prefs.autoBookOrder = true
        val delivery = jobId(newJobOnStub())
        // Without this override the stub job is a delivery.
        val takeaway = jobId(newJobOnStub("{\"DeliveryType\":\"Takeaway\"}"))

        push("event_name" to "NewJob", "job" to DispatchStub.control("GET", "/stub/jobs/$delivery"))
        push("event_name" to "NewJob", "job" to DispatchStub.control("GET", "/stub/jobs/$takeaway"))

        waitFor { status(delivery) == "Scheduled" && status(takeaway) == "ToDo" }
    }

    @Test
    fun aBookingCancelledWithAnIncomingJobLeavesItIncomingOnly() {
        signedInAtHome()
        waitFor { lists.incomingSize == 3 }
        val job = newJobOnStub()

        push("event_name" to "BookingCancelled", "booking_id" to "9001", "jobs" to "[$job]")

        waitFor { lists.incomingSize == 4 }
        val cancelled = lists.cancelledJobs
        for (i in 0 until cancelled.size()) {
            // No group of cancelled jobs may hold the pushed job's id.
            assertFalse(cancelled.valueAt(i).any { (it as Job).jobId == jobId(job).toInt() })
        }
    }

    @Test
    fun aSecondToastShowsItsOwnText() {
        val activity = launch()
        EVENT_UI_SHOW_TOAST("First", "one")
        waitFor { toastTitle(activity) == "First" }

        // Sent while the first toast may still be showing, so its title must be replaced.
        EVENT_UI_SHOW_TOAST("Second", "two")

        waitFor { toastTitle(activity) == "Second" }
    }

    private fun toastTitle(activity: MainActivity): String? =
        activity.supportFragmentManager.findFragmentByTag("ToastDialogFragment")?.view?.findViewById<TextView>(R.id.title)?.text?.toString()

    @Test
    fun eachJobInABookingRowCarriesItsOwnActionIcon() {
        val activity = signedInAtHome()
        activity.findViewById<android.view.View>(R.id.yourOrdersButton).performClick()
        waitFor { destination(activity) == R.id.OrderHomeFragment }
        activity.findViewById<android.view.View>(R.id.scheduledCard).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.track_items_recycler_view)
        waitFor { list.childCount == 1 }
        // The list is measured and laid out by hand so that its row views are bound.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        val jobRows = list.getChildAt(0).findViewById<android.view.ViewGroup>(R.id.jobs)
        // The seeded scheduled booking holds two jobs.
        assertEquals(2, jobRows.childCount)
        for (i in 0 until jobRows.childCount) {
            assertTrue(jobRows.getChildAt(i).findViewById<android.widget.ImageView>(R.id.action_icon).drawable != null)
        }
    }
}
