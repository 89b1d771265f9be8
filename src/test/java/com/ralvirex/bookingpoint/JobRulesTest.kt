/*
 * Checks JobController's button rules and EtaController's route cache, both taken from Bootstrap's
 * root scope after the app is launched. The rules test builds jobs from JSON and compares several
 * rule results at once as lists. The cache test sends four route requests in turn. A subscriber on
 * the bus records whether each cache lookup hit, its distance, and the booking id of each ETA
 * update. Waiting for each id's ETA before the next request keeps the cache state in a known
 * order.
 */
package com.ralvirex.bookingpoint

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.controllers.JobController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.events.EVENT_ETA_UPDATED
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.web.CheckRouteCache
import com.ralvirex.bookingpoint.webresult.Job
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JobRulesTest : AppTest() {

    /**
     * Builds a Job with Gson from a JSON object that sets only the id 1, the status, the delivery
     * type and the ready flag.
     */
    private fun job(status: String, type: String = "HomeDelivery", ready: Boolean = false): Job =
        Gson().fromJson("{\"JobId\":1,\"OrderStatus\":\"$status\",\"DeliveryType\":\"$type\",\"ReadyForCollection\":$ready}", Job::class.java)

    @Test
    fun theButtonsShownFollowTheJobsStatusAndType() {
        launch()
        val rules = Bootstrap.service().rootScope.get<JobController>(JobController::class, null, null)
        val incoming = job("Created")
        val todo = job("ToDo")
        val takeaway = job("ToDo", "Takeaway")

        // Each expected list lines up position by position with the rule calls beside it, so a new
        // check must be added to both lists.
        assertEquals(listOf(true, true, true, false), listOf(rules.shouldShowAccept(incoming), rules.shouldShowReject(incoming), rules.shouldShowReady(incoming), rules.shouldShowOrderNow(incoming)))
        assertEquals(listOf(false, false, true, true), listOf(rules.shouldShowAccept(todo), rules.shouldShowReady(todo), rules.shouldShowOrderNow(todo), rules.shouldShowSchedule(todo)))
        assertEquals(listOf(false, false), listOf(rules.shouldShowOrderNow(takeaway), rules.shouldShowSchedule(takeaway)))
        assertEquals(false, rules.shouldShowSchedule(job("ToDo", ready = true)))
        // An incoming delivery can be scheduled only when the shop books drivers automatically.
        assertEquals(false, rules.shouldShowSchedule(incoming))
        Bootstrap.service().rootScope.get<PrefsController>(PrefsController::class, null, null).autoBookOrder = true
        assertEquals(true, rules.shouldShowSchedule(incoming))
    }

    /**
     * Collects bus events once registered with Bus.registerSubscriber, in arrival order, and never
     * clears them. NewOrderTest reuses it to count ETA updates.
     */
    class Lookups {
        val hits = mutableListOf<Boolean>()
        val distances = mutableListOf<Long?>()
        val etas = mutableListOf<Int>()

        @Subscribe
        fun on(event: CheckRouteCache) {
            hits.add(event.isSuccess)
            // The distance is null when the event carries no result.
            distances.add(event.result?.distance)
        }

        @Subscribe
        fun on(event: EVENT_ETA_UPDATED) {
            etas.add(event.etaId.bookingId)
        }
    }

    @Test
    fun aRouteIsFetchedOnceAndThenServedFromTheCacheWithinItsTolerance() {
        signedInAtHome()
        val eta = Bootstrap.service().rootScope.get<EtaController>(EtaController::class, null, null)
        val lookups = Lookups().also { Bus.registerSubscriber(it) }
        val shop = LatLng(51.5145, -0.0945)

        eta.getRoute(1, shop, LatLng(51.5139, -0.1077), false, false)
        waitFor { 1 in lookups.etas }
        // About 5 m from both ends: the cached route serves it.
        eta.getRoute(2, LatLng(51.51454, -0.0945), LatLng(51.51394, -0.1077), false, false)
        waitFor { 2 in lookups.etas }
        // Another destination is fetched anew.
        eta.getRoute(3, shop, LatLng(51.5238, -0.1586), false, false)
        waitFor { 3 in lookups.etas }

        // Halfway along the first route: the cached route is cropped there, with its own distance.
        eta.getRoute(4, shop, LatLng(51.5142, -0.1011), false, false)
        waitFor { 4 in lookups.etas }

        // The first and third requests are fetched, while the second and fourth are served from
        // the cache.
        assertEquals(listOf(false, true, false, true), lookups.hits)
        // Straight-line metres from the shop to the halfway point. The cropped route's distance
        // must lie between that value and twice it.
        val half = FloatArray(1).also { Location.distanceBetween(51.5145, -0.0945, 51.5142, -0.1011, it) }[0].toLong()
        assertTrue(lookups.distances[3]!! in half..2 * half)
    }
}
