/*
 * Shows a summary of the order being built, fetches a price offer for its destination, checks an
 * optional typed value and then books the order for a chosen pickup time. onViewCreated reads the
 * order details from NewOrderController, registers with Bus and calls getOffer. The @Subscribe
 * handlers receive the results, update offerId, price and currency, and call updateTotal, which
 * redraws the total and enables the send button. Picking a time sets asap and pickupTime, then
 * placeBooking confirms the offer. The confirm response stores the job and order IDs and releases
 * the offer, and a successful release navigates to the success screen.
 */
package com.ralvirex.bookingpoint.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.NewOrderController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentConfirmBinding
import com.ralvirex.bookingpoint.events.EVENT_CONFIRM_OFFER_ERROR
import com.ralvirex.bookingpoint.events.EVENT_CONFIRM_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_DATE_TIME_PICKED
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_ERROR
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_RELEASE_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.DoubleTapSafeOnClickListener
import com.ralvirex.bookingpoint.webresult.DestinationAddress
import com.ralvirex.bookingpoint.webresult.GetOfferResult
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import org.greenrobot.eventbus.Subscribe

class ConfirmFragment : BaseFragment<FragmentConfirmBinding>() {

    /**
     * Delegated properties resolved from the root scope of the Bootstrap service.
     */
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject<PrefsController>()

    private val orderController: OrderController by Bootstrap.service().rootScope.inject<OrderController>()

    private val newOrderController: NewOrderController by Bootstrap.service().rootScope.inject<NewOrderController>()

    /**
     * Assigned in onViewCreated; the back callback and click handlers dereference it with !!, so
     * they rely on the view having been created.
     */
    private var navController: NavController? = null

    /**
     * Both are set in onViewCreated from the default currency preference, before any listener or
     * updateTotal can read them, and are replaced with the offer's currency when an offer arrives.
     */
    private lateinit var currency: Currency
    private lateinit var nfCurrency: NumberFormat

    /**
     * Offer price, zero until an offer succeeds and reset to zero on any offer failure; it feeds
     * the displayed total and the purchase analytics event.
     */
    private var price: BigDecimal = BigDecimal.ZERO
    /**
     * True while the typed value is invalid: updateTotal then draws a red border and disables the
     * send button.
     */
    private var error: Boolean = false

    /**
     * Null until a successful offer and again after a failed one; while null the send button stays
     * disabled.
     */
    private var offerId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Overrides the system back press to pop the navigation stack; registered with this
        // fragment as lifecycle owner, so it only acts while the fragment is active.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navController!!.popBackStack()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfirmBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ApplicationInstance.setScreen("ConfirmFragment", activity)

        // Registered before getOffer is called so the offer response events reach the handlers
        // below.
        Bus.registerSubscriber(this)

        navController = NavHostFragment.findNavController(this)

        val orderNo = newOrderController.orderNumber
        binding.orderIdSummary.text = String.format("#%s", orderNo)

        val destAddress = newOrderController.address
        val destName = newOrderController.fullName
        val destPhone = newOrderController.phoneNumber

        // The order must already have an address here; the !! throws otherwise.
        binding.orderSummary.text = String.format(
            "%s, %s, %s", destName, destPhone,
            destAddress!!.addressFirstLine
        )

        // Currency.getInstance throws IllegalArgumentException unless the preference holds a valid
        // ISO 4217 code.
        currency = Currency.getInstance(prefsController.defaultCurrency)
        nfCurrency = NumberFormat.getCurrencyInstance()
        nfCurrency.setCurrency(currency)
        binding.currency.text = currency.symbol

        binding.confirmPageBack.setOnClickListener {
            navController!!.popBackStack()
        }

        binding.sendButton.setOnClickListener {

            val bundle = Bundle()
            bundle.putString("TIME", "ASAP")
            bundle.putBoolean("HAS_VALUE", binding.value.text.toString().isNotEmpty())
            ApplicationInstance.getAnalytics().logEvent("TRACK_AND_SCHEDULE_ORDER_PLACED", bundle)

            // ASAP booking clears any earlier pickup time so a stale time is not sent on release.
            newOrderController.asap = true
            newOrderController.pickupTime = null
            placeBooking()
        }

        binding.twentyMinsBtn.setOnClickListener {

            val bundle = Bundle()
            bundle.putString("TIME", "20_MINS")
            bundle.putBoolean("HAS_VALUE", binding.value.text.toString().isNotEmpty())
            ApplicationInstance.getAnalytics().logEvent("TRACK_AND_SCHEDULE_ORDER_PLACED", bundle)

            val calendar = Calendar.getInstance()

            // Pickup is measured from the device clock at the moment of the tap, e.g. a tap at
            // 14:50 gives 15:10.
            calendar.add(Calendar.MINUTE, 20)
            newOrderController.asap = false
            newOrderController.pickupTime = calendar.time
            placeBooking()
        }

        binding.thirtyMinsBtn.setOnClickListener {

            val bundle = Bundle()
            bundle.putString("TIME", "30_MINS")
            bundle.putBoolean("HAS_VALUE", binding.value.text.toString().isNotEmpty())
            ApplicationInstance.getAnalytics().logEvent("TRACK_AND_SCHEDULE_ORDER_PLACED", bundle)

            val calendar = Calendar.getInstance()

            calendar.add(Calendar.MINUTE, 30)
            newOrderController.asap = false
            newOrderController.pickupTime = calendar.time
            placeBooking()
        }

        // The chosen time comes back as EVENT_DATE_TIME_PICKED and is handled by handleDateTime;
        // the double-tap guard stops a second navigation from a fast repeated tap.
        binding.otherMinsBtn.setOnClickListener(object : DoubleTapSafeOnClickListener() {
            override fun onSingleClick(v: View?) {
                navController!!.navigate(R.id.action_ConfirmFragment_to_bookPointDateTimePicker)
            }
        })

        binding.value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val str = binding.value.text.toString()
                // The value is optional, so an empty field is never an error.
                if (str.isEmpty()) {
                    error = false
                } else {
                    val nf = NumberFormat.getCurrencyInstance()
                    nf.currency = currency
                    // setCurrency fixes the maximum fraction digits to the currency's default, and
                    // UNNECESSARY makes format throw ArithmeticException instead of rounding: with
                    // USD, "12.34" passes but "12.345" throws.
                    nf.roundingMode = RoundingMode.UNNECESSARY

                    // a negative amount, or one with more decimals than the currency allows, is invalid
                    error = try {
                        val decimal = BigDecimal(str)
                        if (decimal >= BigDecimal.ZERO) {
                            nf.format(decimal)
                            false
                        } else {
                            true
                        }
                    } catch (ex: Exception) {
                        // Also reached by unparsable text, e.g. "abc" throws NumberFormatException
                        // in the BigDecimal constructor.
                        true
                    }
                }
                updateTotal()
            }
        })

        // The result arrives asynchronously as EVENT_GET_OFFER_RESPONSE or EVENT_GET_OFFER_ERROR.
        orderController.getOffer(
            DestinationAddress(
                destAddress.addressFirstLine,
                destAddress.addressSecondLine,
                destAddress.latLng
            ),
            false
        )
        // First render: offerId is still null, so the total shows zero and sending is disabled.
        updateTotal()
    }

    /**
     * Books the order with the pickup settings already stored on newOrderController by the caller.
     */
    private fun placeBooking() {
        var v = binding.value.text.toString()

        // An empty optional value is sent to confirmOffer as "0".
        if (v.isEmpty()) v = "0"

        val bundle = Bundle()
        bundle.putDouble("value", price.toDouble())
        bundle.putString(
            "currency",
            currency.currencyCode
        )
        ApplicationInstance.getAnalytics().logEvent("purchase", bundle)

        // The waiting indicator is dismissed by handleReleaseOfferResponse or by the confirm error
        // handler.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)

        // orderID is only set by the confirm response handler, so after a failed release a new
        // pickup choice goes straight to release with the new asap and pickupTime.
        if (newOrderController.orderID != null) {
            // order already confirmed, only release it
            orderController.releaseOffer(newOrderController.jobID!!, newOrderController.orderID!!,
                newOrderController.asap, newOrderController.pickupTime)
        } else {
            orderController.confirmOffer(
                offerId,
                newOrderController.fullName,
                newOrderController.phoneNumber,
                newOrderController.getCountryID(),
                newOrderController.orderNumber,
                newOrderController.instructions,
                v
            )
        }
    }

    /**
     * Redraws from the shared state; called after every value edit and every offer result.
     */
    private fun updateTotal() {

        binding.valueContainer.setStrokeColor(if (error) Color.RED else Color.WHITE)

        binding.total.text = nfCurrency.format(price)

        // E.g. an offer has arrived and the value is "5": enabled; the value becomes "-5":
        // disabled.
        binding.sendButton.isEnabled = offerId != null && !error
    }

    @Subscribe
    fun handleGetOfferResponse(offerResponse: EVENT_GET_OFFER_RESPONSE) {
        if (offerResponse.offer.isSuccess) {
            binding.loadingProgressBar.visibility = View.GONE
            binding.totalCont.visibility = View.VISIBLE
            binding.total.visibility = View.VISIBLE
            // The estimated label is shown only for the ESTIMATED pricing method.
            binding.estimated.visibility =
                if (offerResponse.offer.pricingMethod == GetOfferResult.PricingMethod.ESTIMATED)
                    View.VISIBLE else View.GONE

            offerId = offerResponse.offer.offerId

            // The offer's currency replaces the default, and nfCurrency is rebuilt so the total
            // and later value checks use it.
            currency = Currency.getInstance(offerResponse.offer.currency)
            price = BigDecimal(offerResponse.offer.price)

            nfCurrency = NumberFormat.getCurrencyInstance()
            nfCurrency.setCurrency(currency)
            binding.currency.text = currency.symbol

        } else {
            // Clearing offerId disables sending until a new offer succeeds.
            offerId = null
            price = BigDecimal.ZERO

            EVENT_UI_SHOW_TOAST(
                R.string.error_total_get_offer_title,
                R.string.error_total_get_offer
            )
        }
        updateTotal()
    }

    /**
     * Same effect as an unsuccessful offer response: no offer, zero price and an error toast.
     */
    @Subscribe
    fun handleOfferResponse(offerResponse: EVENT_GET_OFFER_ERROR) {
        offerId = null
        price = BigDecimal.ZERO

        EVENT_UI_SHOW_TOAST(R.string.error_total_get_offer_title, R.string.error_total_get_offer)
        updateTotal()
    }

    @Subscribe
    fun handleGetOfferResponse(offerResponse: EVENT_CONFIRM_OFFER_RESPONSE) {
        // Stored before releasing so that placeBooking can retry the release alone if it fails.
        newOrderController.jobID = offerResponse.jobId
        newOrderController.orderID = offerResponse.orderId
        newOrderController.payByLink = offerResponse.isPayByLink
        newOrderController.orderNumber = offerResponse.orderNumber

        // The progress indicator stays up through this second request until the release response
        // arrives.
        orderController.releaseOffer(newOrderController.jobID!!, newOrderController.orderID!!,
            newOrderController.asap, newOrderController.pickupTime)
    }

    @Subscribe
    fun handleReleaseOfferResponse(releaseOfferResponse: EVENT_RELEASE_OFFER_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

        // On failure the stored orderID is kept, so the next booking attempt only retries the
        // release.
        if (!releaseOfferResponse.isSuccess) {
            EVENT_UI_SHOW_TOAST(
                R.string.error_release_offer_title,
                R.string.error_release_offer_message
            )
        } else {
            navController!!.navigate(R.id.action_ConfirmFragment_to_SuccessFragment)
        }
    }

    @Subscribe
    fun handleGetOfferResponse(offerResponse: EVENT_CONFIRM_OFFER_ERROR) {
        // orderID is still null after a confirm error, so the next attempt confirms again.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

        EVENT_UI_SHOW_TOAST(
            R.string.error_total_confirm_offer_title,
            R.string.error_total_get_offer
        )
    }

    @Subscribe
    fun handleDateTime(dateTimePicked: EVENT_DATE_TIME_PICKED) {

        // Logged under the BOOKED event name, unlike the fixed-time buttons, which log
        // ORDER_PLACED.
        val bundle = Bundle()
        bundle.putString("TIME", "OTHER")
        bundle.putBoolean("HAS_VALUE", binding.value.text.toString().isNotEmpty())
        ApplicationInstance.getAnalytics().logEvent("TRACK_AND_SCHEDULE_ORDER_BOOKED", bundle)

        newOrderController.asap = false
        // The picked date is used as given, with no offset from the current time.
        newOrderController.pickupTime = dateTimePicked.date
        placeBooking()
    }
}
