/*
 * Turns push-message data into booking actions and keeps the server's messaging token current.
 * Each message's string map is parsed on the main thread into an event name, booking id, stage and
 * optional job or job list. The event name picks one branch, which hands these values to the sound
 * manager, the automation rules or the item list controller. Every message, whatever its name,
 * then posts a bookings-update event.
 */
package com.ralvirex.bookingpoint.controllers

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ralvirex.bookingpoint.events.EVENT_BOOKINGS_UPDATE
import com.ralvirex.bookingpoint.managers.OrderAutomationManager
import com.ralvirex.bookingpoint.managers.SoundManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.utils.Utility
import com.ralvirex.bookingpoint.web.AddFirebaseToken
import com.ralvirex.bookingpoint.webresult.Job
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * Keys read from the message's data map; each value counts only when the key exists and
     * Utility.isNullOrEmpty rejects it.
     */
    companion object {
        const val EVENT_NAME = "event_name"
        const val EVENT_BOOKING_ID = "booking_id"
        const val EVENT_STAGE = "booking_stage"
        const val EVENT_JOB = "job"
        const val EVENT_JOBS = "jobs"
    }

    /**
     * Handles an incoming push message
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // The map is parsed and dispatched inside a coroutine on the main dispatcher, so the
        // controller calls and Handler posts below start from the main thread.
        MainScope().launch {

            // Lazy lookups mean a controller is only fetched from the root scope when a branch
            // first uses it; an unknown event name fetches neither.
            val soundManager by lazy { Bootstrap.service().rootScope.get<SoundManager>() }
            val itemListController by lazy { Bootstrap.service().rootScope.get<ItemListController>() }

            val data = remoteMessage.data

            val eventName =
                if (data.containsKey(EVENT_NAME) && !Utility.isNullOrEmpty(data[EVENT_NAME])) data[EVENT_NAME] else null
            // A non-numeric id makes toInt throw NumberFormatException, which ends the launched
            // block before any branch or the update post runs.
            val bookingId =
                if (data.containsKey(EVENT_BOOKING_ID) && !Utility.isNullOrEmpty(data[EVENT_BOOKING_ID])) data[EVENT_BOOKING_ID]!!.toInt() else null
            // Defaults to 0 rather than null, so PassengerOnBoard always passes a stage number
            // even when the message carries none.
            val bookingStage =
                if (data.containsKey(EVENT_STAGE) && !Utility.isNullOrEmpty(data[EVENT_STAGE])) data[EVENT_STAGE]!!.toInt() else 0

            val job: Job? =
                if (data.containsKey(EVENT_JOB) && !Utility.isNullOrEmpty(data[EVENT_JOB]))
                    Gson().fromJson(data[EVENT_JOB], Job::class.java)
                else
                    null

            // TypeToken keeps the generic element type, so Gson builds Job objects for each list
            // entry.
            val jobs: List<Job>? =
                if (data.containsKey(EVENT_JOBS) && !Utility.isNullOrEmpty(data[EVENT_JOBS])) {
                    val type = object : TypeToken<ArrayList<Job>>() {}.type
                    Gson().fromJson<List<Job>>(data[EVENT_JOBS], type)
                } else
                    null

            // Names that match no branch do nothing here but still reach the update post below;
            // each branch except NewJob needs a booking id and skips silently without one.
            when (eventName) {

                "NewJob" -> {
                    job?.let {
                        soundManager.playIncomingJobSound(PrefsController.prefsController().shouldRepeatIncomingJobSound)
                        // Posting queues the auto rules behind the current main-loop work;
                        // EVENT_BOOKINGS_UPDATE below is queued after them, so it sees the new job.
                        Handler(Looper.getMainLooper()).post {
                            OrderAutomationManager.handleAutoRulesOnIncomingJob(it, false)
                        }
                    }
                }
                "BookingCompleted" -> {
                    bookingId?.let { itemListController.completedBooking(it, jobs) }
                }
                "BookingDispatched" -> {
                    bookingId?.let { itemListController.dispatchBooking(it) }
                }
                "BookingCancelled" -> {
                    bookingId?.let { itemListController.cancelledBooking(it, jobs) }
                }
                "NoFare" -> {
                    bookingId?.let { itemListController.noFareBooking(it, jobs) }

                }
                "Stopped" -> {
                    bookingId?.let { itemListController.stoppedBooking(it, jobs) }

                }
                "VehicleArrived" -> {
                    bookingId?.let { itemListController.vehicleArrivedBooking(it) }
                }
                "PassengerOnBoard" -> {
                    bookingId?.let { itemListController.passengerOnBoardBooking(it, bookingStage) }
                }

            }

            // Now Update booking List, once the rules posted above have run
            Handler(Looper.getMainLooper()).post { EVENT_BOOKINGS_UPDATE() }

            Log.d("msg", remoteMessage.toString())


        }

    }

    /**
     * Whenever there is a new token available
     * sync it with the server if a token is held
     */
    override fun onNewToken(token: String) {
        // A new token is sent only when a token is already held; otherwise this method does
        // nothing with it.
        if (Tasks.hasToken()) {
            AddFirebaseToken.performDownload(token)
        }
    }

}
