/*
 * Decides which action buttons a job card shows, based on job status, delivery type and the
 * related booking. It also formats due times, item groups, driver and vehicle text, and turns
 * button presses into bus events. Construction registers the controller on Bus so its @Subscribe
 * handlers receive MarkAsCollected, MarkAsDelivered and GetCarDetails results. An off-app status
 * change goes from onManualJobFinished to a mark request, and the answer comes back through handle
 * as EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT. For car details, getCarDetails remembers the booking
 * and starts a download; handleCarDetails either caches and publishes the payload or schedules the
 * retry runnable, which calls getCarDetails again.
 */
package com.ralvirex.bookingpoint.controllers

import android.os.Handler
import android.text.format.DateUtils
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_ORDER_COLLECTION_PRESSED
import com.ralvirex.bookingpoint.events.EVENT_ACCEPT_ORDER_PRESSED
import com.ralvirex.bookingpoint.events.EVENT_CAR_DETAILS_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_JOB_STATUS_CHANGE_OFF_APP
import com.ralvirex.bookingpoint.events.EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT
import com.ralvirex.bookingpoint.events.EVENT_RETURN_TO_TODO_COLLECTION_PRESSED
import com.ralvirex.bookingpoint.events.EVENT_RETURN_TO_TODO_PRESSED
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.web.GetCarDetails
import com.ralvirex.bookingpoint.web.MarkAsCollected
import com.ralvirex.bookingpoint.web.MarkAsDelivered
import com.ralvirex.bookingpoint.webresult.Booking
import com.ralvirex.bookingpoint.webresult.BookingStatus
import com.ralvirex.bookingpoint.webresult.GetCarDetailsResult
import com.ralvirex.bookingpoint.webresult.Job
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.koin.core.scope.Scope

class JobController {

    private val rootScope: Scope = Bootstrap.service().rootScope
    /**
     * Lazy, so the Koin lookup runs on first use rather than during construction.
     */
    private val prefsController: PrefsController by lazy { rootScope.get<PrefsController>() }

    /**
     * Booking from the latest getCarDetails call that passed canShowCarDetails; the retry runnable
     * requests it again and does nothing while it is null.
     */
    private var retryCarDetailsBooking: Booking? = null
    var carDetails: GetCarDetailsResult? = null
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so delayed retries
     * run on that thread.
     */
    var handler = Handler()
    private val retry = Runnable {
        retryCarDetailsBooking?.let {
            getCarDetails(it)
        }
    }

    init {
        // Without this registration the @Subscribe methods below never receive mark or car-details
        // results.
        Bus.registerSubscriber(this)
    }

    fun onOrderAccepted(job: Job) {
        // Takeaway orders raise the collection event, while every other delivery type raises the
        // plain event carrying the auto-book preference.
        if (job.deliveryType == Job.DeliveryType.Takeaway) {
            EVENT_ACCEPT_ORDER_COLLECTION_PRESSED()
        } else {
            EVENT_ACCEPT_ORDER_PRESSED(prefsController.autoBookOrder)
        }
    }

    fun shouldShowReadyForCollection(job: Job): Boolean {
        val incoming = job.status == Job.Status.Incoming
        val todo = job.status == Job.Status.ToDo
        val completed = job.status == Job.Status.Completed
        val cancelled = job.status == Job.Status.Cancelled
        val rejected = job.status == Job.Status.Rejected

        return !job.isReadyForCollection && !completed && !cancelled && !rejected && (incoming || todo) && job.deliveryType == Job.DeliveryType.Takeaway
    }

    fun shouldShowReady(job: Job): Boolean {
        val incoming = job.status == Job.Status.Incoming
        return incoming && job.deliveryType != Job.DeliveryType.Takeaway
    }

    fun shouldShowAccept(job: Job): Boolean {
        return job.status == Job.Status.Incoming
    }

    fun shouldShowReject(job: Job): Boolean {
        return job.status == Job.Status.Incoming
    }

    fun shouldShowCancel(job: Job, relatedBooking: Booking?): Boolean {
        val incoming = job.status == Job.Status.Incoming
        val dispatched = job.status == Job.Status.Dispatched
        val bookingDispatched = relatedBooking?.status == BookingStatus.Dispatched
        val completed = job.status == Job.Status.Completed
        val cancelled = job.status == Job.Status.Cancelled
        val rejected = job.status == Job.Status.Rejected

        return !completed && !cancelled && !rejected && !incoming && (!bookingDispatched || dispatched)
    }

    fun shouldShowArrange(job: Job, relatedBooking: Booking?): Boolean {
        val scheduled = job.status == Job.Status.Scheduled
        val dispatched = job.status == Job.Status.Dispatched
        val relatedBookingNotNull = relatedBooking != null
        // A missing booking or one holding a single job counts as not more than one.
        val moreThanOneJob = relatedBookingNotNull && (relatedBooking?.jobs?.size
                ?: 0) > 1

        // && binds tighter than ||, so this reads (Scheduled or Dispatched) and more than one job.
        return scheduled && moreThanOneJob || dispatched && moreThanOneJob
    }

    fun shouldShowReturnToDo(job: Job, relatedBooking: Booking?): Boolean {
        val scheduled = job.status == Job.Status.Scheduled
        val dispatched = job.status == Job.Status.Dispatched
        val bookingDispatched = relatedBooking?.status == BookingStatus.Dispatched
        val readyForCollection = job.isReadyForCollection
        val completed = job.status == Job.Status.Completed
        val cancelled = job.status == Job.Status.Cancelled
        val rejected = job.status == Job.Status.Rejected

        // Ready-for-collection or Scheduled is enough; a Dispatched job also needs a Dispatched
        // booking, so a null booking gives false.
        return !completed && !cancelled && !rejected && (readyForCollection || scheduled || (dispatched && bookingDispatched))
    }

    fun shouldShowSchedule(job: Job): Boolean {
        val incoming = job.status == Job.Status.Incoming
        val todo = job.status == Job.Status.ToDo
        val takeaway = job.deliveryType == Job.DeliveryType.Takeaway

        // Ready-for-collection jobs never offer scheduling, whatever their status.
        if (job.isReadyForCollection) {
            return false
        }

        if (todo && !takeaway) {
            return true
        }
        // An Incoming non-takeaway job offers scheduling only while the auto-book preference is
        // on.
        if (incoming && PrefsController.prefsController().autoBookOrder && !takeaway) {
            return true
        }
        return false
    }

    fun shouldShowCollected(job: Job): Boolean {
        val completed = job.status == Job.Status.Completed
        val cancelled = job.status == Job.Status.Cancelled
        val rejected = job.status == Job.Status.Rejected

        return !(completed || cancelled || rejected) && job.isReadyForCollection
    }

    fun shouldShowOrderNow(job: Job): Boolean {
        return job.status == Job.Status.ToDo && job.deliveryType != Job.DeliveryType.Takeaway
    }

    /**
     * Returns the clock or date text plus a minutes suffix, or two empty strings when the job has
     * no pickup time.
     */
    fun getDueTime(job: Job, minString: String): Pair<String, String> {
        val notTodoYet = job.status == Job.Status.Incoming ||
                job.status == Job.Status.ToDo ||
                job.status == Job.Status.Pending ||
                job.status == Job.Status.Scheduled

        job.pickupTime?.let {
            val timeInMillis = it.time
            val now = Calendar.getInstance()
            // Negative once the pickup time has passed.
            val dueIn = timeInMillis - now.timeInMillis

            return if (notTodoYet && DateUtils.isToday(timeInMillis)) {
                val dueTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(it)
                val dueInString = " | " + TimeUnit.MILLISECONDS.toMinutes(dueIn).toString() + " " + minString
                Pair(dueTime, dueInString)
            } else {
                // Other statuses, or pickups on another day, show date and time with an empty
                // suffix.
                val dueTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(it)
                Pair(dueTime, "")
            }
        } ?: run {
            return Pair("", "")
        }
    }

    fun returnToDoPressed(job: Job) {
        // Delivery types other than these two emit no event.
        if (job.deliveryType == Job.DeliveryType.HomeDelivery) {
            EVENT_RETURN_TO_TODO_PRESSED()
        } else if (job.deliveryType == Job.DeliveryType.Takeaway) {
            EVENT_RETURN_TO_TODO_COLLECTION_PRESSED()
        }
    }

    /* Split the items into their categories. Expected result is like this:
        { category: [item, item, item...]}, {category: [item]}, {category: [item,item]}
     */
    fun getSortedByCategoryJobList(jobItems: List<Job.Item>): List<List<Job.Item>> {
        val map = mutableListOf<List<Job.Item>>()
        // Groups items by categoryName; items with no category share the "" key, and so does any
        // category named "".
        val hashy = hashMapOf<String, MutableList<Job.Item>>()

        jobItems.forEach { item ->
            item.categoryName?.let { categoryName ->
                if (hashy.containsKey(categoryName)) {
                    hashy[categoryName]?.add(item)
                } else {
                    hashy[categoryName] = mutableListOf(item)
                }
            } ?: run {
                if (hashy.containsKey("")) {
                    hashy[""]?.add(item)
                } else {
                    hashy[""] = mutableListOf(item)
                }
            }
        }

        // HashMap iteration order is unspecified, so the sort below is what fixes the group order.
        hashy.forEach {
            map.add(it.value)
        }

        if (map.size > 1) { // We only need to sort if there is more than one category item.
            // Every group holds at least one item, so it[0] exists. sortBy places null keys first,
            // so a group whose first item has no category leads.
            map.sortBy {
                it[0].categoryName
            }
        }
        return map
    }

    fun onManualJobFinished(event: EVENT_JOB_STATUS_CHANGE_OFF_APP, job: Job) {
        // Collected wins when both flags are set; with neither set, no request is sent.
        if (event.hasBeenCollected) {
            MarkAsCollected.perform(job.jobId)
        } else if (event.hasBeenDelivered) {
            MarkAsDelivered.perform(job.jobId)
        }
    }

    @Subscribe
    fun handle(event: MarkAsCollected) {
        // Forwards the request's success flag as the off-app result event; the delivered handler
        // below does the same.
        if (event.isSuccess) EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT(true)
        else EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT(false)
    }

    @Subscribe
    fun handle(event: MarkAsDelivered) {
        if (event.isSuccess) EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT(true)
        else EVENT_JOB_STATUS_CHANGE_OFF_APP_RESULT(false)
    }

    fun getCarDetails(booking: Booking) {
        if (canShowCarDetails(booking)) {
            // The booking is saved before the download so a failure can retry it, and removing any
            // pending retry keeps at most one scheduled.
            retryCarDetailsBooking = booking
            handler.removeCallbacks(retry)
            GetCarDetails.performDownload(booking.bookingId)
        }
    }

    /**
     * True for the statuses from vehicle dispatch through completion.
     */
    fun canShowCarDetails(booking: Booking): Boolean {
        val dispatched = booking.status == BookingStatus.Dispatched
        val vehicleArrived = booking.status == BookingStatus.VehicleArrived
        val passengerOnBoard = booking.status == BookingStatus.PassengerOnBoard
        val completed = booking.status == BookingStatus.Completed
        return dispatched || vehicleArrived || passengerOnBoard || completed
    }

    @Subscribe
    fun handleCarDetails(carDetails: GetCarDetails) {
        if (carDetails.isSuccess) {
            // The qualifier targets the field, because the parameter shares its name.
            this@JobController.carDetails = carDetails.payload
            // The !! throws if a successful payload has no content.
            val model = carDetails.payload.content!!
            EVENT_CAR_DETAILS_RESPONSE(model)
        } else {
            // Retries after 15000 ms using the stored booking, which is checked against
            // canShowCarDetails again.
            handler.postDelayed(retry, 15000)
        }
    }

    fun formattedDriverName(model: GetCarDetailsResult.Content): String {
        val result = StringBuilder(model.driverForename ?: "")
        val surname = model.driverSurname
        surname?.let {
            // An empty surname returns the forename alone. Examples: "Ann" and "Lee" give "Ann
            // Lee", a null forename with "Lee" gives "Lee", and a null surname gives the forename
            // or "".
            if (surname == "") return result.toString()
            if (result.isNotEmpty()) {
                result.append(" ")
            }
            result.append(surname)
        }
        return result.toString()
    }

    /** Example: Toyota Prius, SR12 CAR | Blue */
    fun formatCarDetailsString(model: GetCarDetailsResult.Content): String {
        // Null or empty parts are skipped, and each separator is added only when text already
        // precedes it, so a missing make and model yields "SR12 CAR | Blue".
        val result = StringBuilder()
        if (!model.vehicleMake.isNullOrEmpty()) result.append(model.vehicleMake)
        if (!model.vehicleModel.isNullOrEmpty()) {
            if (result.isNotEmpty()) result.append(" ")
            result.append(model.vehicleModel)
        }
        if (!model.vehicleRegistrationNumber.isNullOrEmpty()) {
            if (result.isNotEmpty()) result.append(", ")
            result.append(model.vehicleRegistrationNumber)
        }
        if (!model.vehicleColour.isNullOrEmpty()) {
            if (result.isNotEmpty()) result.append(" | ")
            result.append(model.vehicleColour)
        }
        return result.toString()
    }
}
