/*
 * Walks single jobs through their screen. It opens a job from the orders overview, presses the
 * buttons its status shows, and reads the job back from DispatchStub's control endpoint to see
 * what the app changed. openJob signs in, waits for the overview's four counts to match the seeded
 * jobs, then navigates to the job with its id and optional booking id. reopen does the same from
 * an overview that is already open. Dialog steps go through confirmInDialog, whose meanwhile hook
 * lets a test change the job on the stub after the dialog opens and before it is confirmed.
 */
package com.ralvirex.bookingpoint

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvirex.bookingpoint.fragments.JobFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JobTest : AppTest() {

    /**
     * Takes the first OrderStatus value in the job's JSON. If the field is absent, find returns
     * null and the !! throws.
     */
    private fun status(jobId: Int) = Regex("\"OrderStatus\":\"(\\w+)\"").find(DispatchStub.control("GET", "/stub/jobs/$jobId"))!!.groupValues[1]

    private fun stubJob(jobId: Int) = DispatchStub.control("GET", "/stub/jobs/$jobId")

    /** Opens the job from the orders overview, as a tap on its row does. */
    private fun openJob(jobId: Int, bookingId: Int? = null): MainActivity {
        val activity = signedInAtHome()
        activity.findViewById<View>(R.id.yourOrdersButton).performClick()
        waitFor {
            // The counts 3, 3, 1 and 1 for incoming, to do, scheduled and dispatched show the
            // seeded jobs have loaded before any navigation happens.
            destination(activity) == R.id.OrderHomeFragment && listOf(R.id.incomingCountText, R.id.toDoCountText, R.id.scheduledCountText, R.id.dispatchedCountText)
                .map { activity.findViewById<android.widget.TextView>(it).text.toString() } == listOf("3", "3", "1", "1")
        }
        reopen(activity, jobId, bookingId)
        return activity
    }

    /** From the overview, opens the job as a tap on its row does. */
    private fun reopen(activity: MainActivity, jobId: Int, bookingId: Int? = null) {
        // This action starts from OrderHomeFragment, so the overview must be the current
        // destination. The booking id goes into the arguments only when one is given.
        navHost(activity).navController.navigate(R.id.action_OrderHomeFragment_to_JobFragment, Bundle().apply {
            putInt(JobFragment.JOB_ID_PARAM, jobId)
            bookingId?.let { putInt(JobFragment.BOOKING_ID_PARAM, it) }
        })
        waitFor { destination(activity) == R.id.JobFragment }
    }

    /** Presses a button that the job's status shows. */
    private fun press(activity: MainActivity, id: Int) {
        val button = activity.findViewById<View>(id)
        // Fails at once when the job's status does not show the button, instead of clicking a
        // hidden view.
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
    }

    /** Presses the button, and the dialog's positive button once it is open (after `meanwhile`). */
    private fun confirmInDialog(activity: MainActivity, button: Int, dialogDestination: Int, meanwhile: () -> Unit = {}) {
        press(activity, button)
        waitFor { destination(activity) == dialogDestination }
        meanwhile()
        // The last fragment in the nav host is taken to be the open dialog, and its positive
        // button confirms it.
        navHost(activity).childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.positive).performClick()
    }

    /**
     * Returns the newest child fragment whose class has this simple name. last throws if no
     * fragment matches.
     */
    private fun dialog(activity: MainActivity, name: String): Fragment =
        navHost(activity).childFragmentManager.fragments.last { it.javaClass.simpleName == name }

    /** Presses Schedule and returns the date picker's view. */
    private fun openDatePicker(activity: MainActivity): View {
        press(activity, R.id.scheduleButton)
        waitFor { destination(activity) == R.id.bookPointDateTimePicker }
        return dialog(activity, "BookPointDateTimePicker").requireView()
    }

    /** The words of the tags that the job screen shows under its pick-up time. */
    private fun tagWords(activity: MainActivity): List<String> {
        val tags = activity.findViewById<ViewGroup>(R.id.tags)
        // Only visible tags count. Each tag is read as a ViewGroup whose first child holds its
        // words.
        return (0 until tags.childCount).map { tags.getChildAt(it) as ViewGroup }.filter { it.visibility == View.VISIBLE }
            .map { (it.getChildAt(0) as TextView).text.toString() }
    }

    @Test
    fun acceptingADeliveryJobMovesItToToDo() {
        val activity = openJob(101)
        // The tags must read payment, delivery type and item count, in that order.
        waitFor { tagWords(activity) == listOf("Card", "Delivery", "3 items") }
        press(activity, R.id.acceptButton)
        waitFor { status(101) == "ToDo" && destination(activity) == R.id.OrderHomeFragment }
    }

    @Test
    fun readyNowSchedulesTheJobAtOnce() {
        val activity = openJob(102)
        press(activity, R.id.readyButton)
        waitFor { status(102) == "Scheduled" }
    }

    @Test
    fun orderNowBooksADriverForAToDoJob() {
        val activity = openJob(105)
        press(activity, R.id.orderNowButton)
        // A BookingId of 0 means the job has no booking, so its absence shows a driver was booked.
        waitFor { status(105) == "Scheduled" && !stubJob(105).contains("\"BookingId\":0") }
    }

    @Test
    fun rejectAndCancelGoThroughTheirDialogs() {
        val activity = openJob(103)
        confirmInDialog(activity, R.id.rejectButton, R.id.RejectJobDialogFragment)
        waitFor { status(103) == "Rejected" && destination(activity) == R.id.OrderHomeFragment }

        reopen(activity, 105)
        confirmInDialog(activity, R.id.cancelButton, R.id.CancelJobDialogFragment)
        waitFor { status(105) == "Cancelled" }
    }

    @Test
    fun unlinkingTakesTheJobOutOfItsBooking() {
        val activity = openJob(107, 9001)
        press(activity, R.id.arrangeButton)
        waitFor { stubJob(107).contains("\"BookingId\":0") && status(107) == "ToDo" }
    }

    @Test
    fun aTakeawayIsMadeReadyAndThenCollected() {
        val activity = openJob(106)
        waitFor { tagWords(activity) == listOf("Cash", "Collection", "2 items") }
        press(activity, R.id.readyForCollection)
        waitFor { stubJob(106).contains("\"ReadyForCollection\":true") && destination(activity) == R.id.OrderHomeFragment }

        reopen(activity, 106)
        press(activity, R.id.collectedButton)
        waitFor { status(106) == "Completed" }
    }

    @Test
    fun anIncomingTakeawayWithNoDeliveryDetailsOpensAndShowsItsNotes() {
        // Turns job 102 on the stub into a takeaway with null delivery details before the job is
        // opened.
        DispatchStub.control("PUT", "/stub/jobs/102", "{\"DeliveryType\":\"Takeaway\",\"DeliveryDetails\":null}")
        val activity = openJob(102)
        activity.findViewById<View>(R.id.note_card).performClick()
        val notes = activity.findViewById<TextView>(R.id.deliveryNotes)
        waitFor { notes.isShown }
        assertEquals("Ring the bell", notes.text.toString())
    }

    @Test
    fun aScheduledDeliveryReturnsToToDo() {
        val activity = openJob(109, 9001)
        press(activity, R.id.returnToDoButton)
        waitFor { status(109) == "ToDo" && stubJob(109).contains("\"BookingId\":0") }
    }

    @Test
    fun schedulingWithThePickerBooksTheJobForThatTime() {
        val activity = openJob(105)
        val picker = openDatePicker(activity)
        picker.findViewById<View>(R.id.datePickerLargerMins).performClick()
        picker.findViewById<View>(R.id.datePickerAcceptButton).performClick()

        waitFor { status(105) == "Scheduled" }
        val pickup = Regex("\"ToDisplayPickupTime\":\"([^\"]+)\"").find(stubJob(105))!!.groupValues[1]
        // Parses the booked pick-up time in the stub's format and turns its distance from now into
        // whole minutes, truncated. The range 28 to 30 allows for the time the test itself takes.
        val minutes = (java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.UK).parse(pickup)!!.time - System.currentTimeMillis()) / 60_000
        assertTrue("$minutes minutes ahead", minutes in 28..30)
    }

    @Test
    fun noDeliveryRequiredMarksTheJobAndReturnsHome() {
        val activity = openJob(105)
        openDatePicker(activity).findViewById<View>(R.id.datePickerOtherActions).performClick()
        waitFor { destination(activity) == R.id.noDeliveryRequiredDialog }
        val noDelivery = dialog(activity, "NoDeliveryRequiredDialog").requireView()
        noDelivery.findViewById<View>(R.id.dialog_no_delivery_picked_up).performClick()
        noDelivery.findViewById<View>(R.id.dialog_no_delivery_send).performClick()

        waitFor { status(105) == "Completed" && destination(activity) == R.id.homeFragment }
    }

    class CarUpdates {
        val positions = mutableListOf<com.google.android.gms.maps.model.LatLng>()

        @org.greenrobot.eventbus.Subscribe
        fun on(event: com.ralvirex.bookingpoint.events.EVENT_CAR_LOCATION_UPDATE) {
            positions.add(event.latLong)
        }
    }

    @Test
    fun aDispatchedJobShowsItsDriverAndFollowsTheCarOnTheDeliveryTab() {
        // Job 108 is opened with booking 9002. The driver's name must show before the car updates
        // start being recorded.
        val activity = openJob(108, 9002)
        waitFor { activity.findViewById<android.widget.TextView>(R.id.driver_name).text.contains("Sam") }
        val updates = CarUpdates().also { com.ralvirex.bookingpoint.utils.Bus.registerSubscriber(it) }

        activity.findViewById<View>(R.id.deliveryCard).performClick()

        waitFor { updates.positions.size >= 2 }
        val dropOff = com.google.android.gms.maps.model.LatLng(51.5139, -0.1077)
        // Destructuring takes the first two reported positions and ignores any later ones.
        val (first, second) = updates.positions
        // The later position must be nearer the drop-off than the earlier one, so the car is
        // moving towards it.
        assertTrue(distance(second, dropOff) < distance(first, dropOff))
    }

    /**
     * Plain Euclidean distance in degrees. It only compares two distances to the same point and
     * does not give metres.
     */
    private fun distance(a: com.google.android.gms.maps.model.LatLng, b: com.google.android.gms.maps.model.LatLng) =
        Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude)

    @Test
    fun printingWithNoPrinterPairedOpensPairing() {
        val activity = openJob(105)
        press(activity, R.id.printButton)
        waitFor { destination(activity) == R.id.PrinterPairingDialogFragment }
    }

    private fun toastTitle(activity: MainActivity): String? =
        activity.supportFragmentManager.findFragmentByTag("ToastDialogFragment")?.view?.findViewById<android.widget.TextView>(R.id.title)?.text?.toString()

    @Test
    fun aRejectOrCancelTheServerRefusesShowsItsError() {
        val activity = openJob(103)
        // Meanwhile the order is accepted on another device.
        confirmInDialog(activity, R.id.rejectButton, R.id.RejectJobDialogFragment) {
            DispatchStub.control("PUT", "/stub/jobs/103", "{\"OrderStatus\":\"ToDo\"}")
        }
        waitFor { toastTitle(activity) == activity.getString(R.string.error_reject_title) && destination(activity) == R.id.JobFragment }

        // The error toast is dismissed and the job screen popped, so the overview is current
        // again, as reopen's navigation action needs.
        activity.supportFragmentManager.findFragmentByTag("ToastDialogFragment")!!.let { (it as androidx.fragment.app.DialogFragment).dismiss() }
        navHost(activity).navController.popBackStack()
        reopen(activity, 105)
        confirmInDialog(activity, R.id.cancelButton, R.id.CancelJobDialogFragment) {
            DispatchStub.control("PUT", "/stub/jobs/105", "{\"OrderStatus\":\"Completed\"}")
        }
        waitFor { toastTitle(activity) == activity.getString(R.string.error_cancel_title) }
    }

    @Test
    fun aTimeNotAheadOfNowIsRefused() {
        val activity = openJob(105)
        openDatePicker(activity).findViewById<View>(R.id.datePickerTimePicker).performClick()
        // The time picker opens on the current time, which is not ten minutes ahead.
        waitFor { navHost(activity).childFragmentManager.findFragmentByTag(com.wdullaer.materialdatetimepicker.date.DatePickerDialog::class.java.name)?.view != null }
        navHost(activity).childFragmentManager.findFragmentByTag(com.wdullaer.materialdatetimepicker.date.DatePickerDialog::class.java.name)!!
            .requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()

        waitFor { toastTitle(activity) == activity.getString(R.string.date_error_title) }
    }
}
