/*
 * Books new orders and checks prices through the screens a user fills in. Each test signs in as a
 * given shop and starts from that shop's orders overview. enterOrder goes through buyer details,
 * address search and order number. After that, SHOP1 lands on the total screen and SHOP4 on the
 * confirm screen, and stubOrder finds the resulting job on the stub by its order reference. The
 * address-search steps type text, advance the main looper past the search's pause, and lay out the
 * results list so a row can be clicked.
 */
package com.ralvirex.bookingpoint

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import com.ralvirex.bookingpoint.events.EVENT_ADDRESS_CONFIRMED
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.PopularAddress
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewOrderTest : AppTest() {

    /**
     * Signs in with the given shop reference and password, then opens the orders overview from
     * home.
     */
    private fun overview(reference: String, password: String): MainActivity {
        val activity = launch()
        signIn(activity, reference, password)
        waitFor { destination(activity) == R.id.homeFragment }
        activity.findViewById<View>(R.id.yourOrdersButton).performClick()
        waitFor { destination(activity) == R.id.OrderHomeFragment }
        return activity
    }

    /** The check-price screen, opened from SHOP1's overview. */
    private fun openCheckPrice(): MainActivity = overview("SHOP1", "shop1pass").also {
        it.findViewById<View>(R.id.checkPriceHolder).performClick()
        waitFor { destination(it) == R.id.CheckPriceFragment }
    }

    private fun type(activity: MainActivity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Types into the address search, lets its pause pass, and returns the results list. */
    private fun search(activity: MainActivity, text: String): RecyclerView {
        type(activity, R.id.address, text)
        // Advances Robolectric's main looper by two seconds of clock time, so work the search
        // posts with a delay can run before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity.findViewById(R.id.address_recycler_view)
    }

    private fun pickFirst(list: RecyclerView) {
        // Measuring with 0, an unspecified spec, and laying out at a fixed 1000 by 2000 makes the
        // RecyclerView create its row views. Without this it has no child at index 0 to click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
    }

    /** Buyer details, delivery address and order number, as a user fills them in. */
    private fun enterOrder(activity: MainActivity, orderNumber: String) {
        activity.findViewById<View>(R.id.addNewHolder).performClick()
        waitFor { destination(activity) == R.id.BuyerDetailsFragment }
        // The booking point is in the United Kingdom, so its dial code comes first.
        assertEquals("+44", activity.findViewById<TextView>(R.id.int_dial_code).text.toString())
        val next = activity.findViewById<View>(R.id.nextButton)
        type(activity, R.id.telephone, "07700900111")
        // Next stays disabled with only a phone number and becomes enabled once a name is typed as
        // well.
        assertFalse(next.isEnabled)
        type(activity, R.id.name, "Test Buyer")
        assertTrue(next.isEnabled)
        next.performClick()

        waitFor { destination(activity) == R.id.DeliveryFragment }
        val results = search(activity, "Fleet")
        waitFor { (results.adapter?.itemCount ?: 0) > 0 }
        pickFirst(results)
        // Next appears on the delivery screen only after an address has been picked.
        waitFor { activity.findViewById<View>(R.id.nextButton).visibility == View.VISIBLE }
        type(activity, R.id.instructions, "Ring twice")
        // "Ring twice" is 10 characters, so the counter must read the out-of-200 string filled
        // with 10.
        assertEquals(activity.getString(R.string.out_of_200, 10), activity.findViewById<TextView>(R.id.instructionsCount).text.toString())
        activity.findViewById<View>(R.id.nextButton).performClick()

        waitFor { destination(activity) == R.id.OrderNumberFragment }
        type(activity, R.id.number, orderNumber)
        activity.findViewById<View>(R.id.nextButton).performClick()
    }

    /** The stub's job for the order, found among the ids after the seeded ones. */
    private fun stubOrder(orderNumber: String): String? = (101..200).asSequence()
        .map { runCatching { DispatchStub.control("GET", "/stub/jobs/$it") }.getOrNull() }
        .firstOrNull { it != null && it.contains("\"OrderReference\":\"$orderNumber\"") }

    @Test
    fun anOrderWithPayByLinkIsBookedThroughTotal() {
        val activity = overview("SHOP1", "shop1pass")
        enterOrder(activity, "ORDER-T1")

        waitFor { destination(activity) == R.id.TotalFragment }
        type(activity, R.id.value, "12.50")
        waitFor { activity.findViewById<View>(R.id.sendButton).isEnabled }
        activity.findViewById<View>(R.id.sendButton).performClick()

        waitFor { destination(activity) == R.id.SuccessFragment }
        assertEquals("ORDER-T1", activity.findViewById<TextView>(R.id.orderId).text.toString())
        // The order booked through the total screen is stored with PayByLink set.
        assertTrue(stubOrder("ORDER-T1")!!.contains("\"PayByLink\":true"))
    }

    @Test
    fun anOrderBookedThroughConfirmForThirtyMinutesIsScheduled() {
        val activity = overview("SHOP4", "shop4pass")
        enterOrder(activity, "ORDER-C1")

        waitFor { destination(activity) == R.id.ConfirmFragment }
        // The test waits for both an enabled thirty-minute button and a non-empty total, so the
        // quote has arrived before the click.
        waitFor { activity.findViewById<View>(R.id.thirtyMinsBtn).isEnabled && activity.findViewById<TextView>(R.id.total).text.isNotEmpty() }
        activity.findViewById<View>(R.id.thirtyMinsBtn).performClick()

        waitFor { destination(activity) == R.id.SuccessFragment }
        assertTrue(stubOrder("ORDER-C1")!!.contains("\"OrderStatus\":\"Scheduled\""))
    }

    @Test
    fun aPostcodeSearchesAddressesByQueryAndNoMatchShowsNothing() {
        val activity = openCheckPrice()

        val results = search(activity, "EC4Y 1AA")
        // Every search returns the same RecyclerView, so the second search is checked on the list
        // kept from the first.
        waitFor { results.adapter?.itemCount == 1 }
        search(activity, "Nowhere Lane")
        waitFor { results.adapter?.itemCount == 0 }
    }

    @Test
    fun twoAddressesGetTwoPricesAndDistances() {
        val activity = openCheckPrice()
        val quote = activity.findViewById<TextView>(R.id.quote)
        val distance = activity.findViewById<TextView>(R.id.distance)

        pickFirst(search(activity, "Fleet").also { list -> waitFor { (list.adapter?.itemCount ?: 0) > 0 } })
        waitFor { quote.text.isNotEmpty() && distance.text.isNotEmpty() }
        val first = quote.text.toString() to distance.text.toString()

        pickFirst(search(activity, "Baker").also { list -> waitFor { (list.adapter?.itemCount ?: 0) > 0 } })
        // Waits until both the quote and the distance differ from the first address's values.
        waitFor { quote.text.toString() != first.first && distance.text.toString() != first.second }
        assertNotEquals(first, quote.text.toString() to distance.text.toString())
    }

    @Test
    fun anAddressConfirmedBeforeTheLastOnesRouteArrivesKeepsItsOwnDistance() {
        val activity = openCheckPrice()
        val distance = activity.findViewById<TextView>(R.id.distance)
        val routes = JobRulesTest.Lookups().also { Bus.registerSubscriber(it) }
        pickFirst(search(activity, "Fleet").also { list -> waitFor { (list.adapter?.itemCount ?: 0) > 0 } })
        // The first ETA update comes from the Fleet address's route, and the distance shown then
        // is kept for the final check.
        waitFor { routes.etas.size == 1 && distance.text.isNotEmpty() }
        val fleetDistance = distance.text.toString()

        // Baker Street's route is still on its way when Fleet Street is confirmed again, as a tap
        // on their search rows confirms them.
        val baker = Gson().fromJson("{\"FirstLine\":\"221B Baker Street\",\"SecondLine\":\"London\",\"Latitude\":51.5238,\"Longitude\":-0.1586}", PopularAddress::class.java)
        val fleet = Gson().fromJson("{\"FirstLine\":\"1 Fleet Street\",\"SecondLine\":\"London\",\"Latitude\":51.5139,\"Longitude\":-0.1077}", PopularAddress::class.java)
        EVENT_ADDRESS_CONFIRMED(baker)
        EVENT_ADDRESS_CONFIRMED(fleet)
        // After the two back-to-back confirmations, the test waits for one more ETA update. The
        // distance shown must still be the Fleet one, so a route arriving for Baker does not
        // replace it.
        waitFor { routes.etas.size == 2 }
        assertEquals(fleetDistance, distance.text.toString())
    }
}
