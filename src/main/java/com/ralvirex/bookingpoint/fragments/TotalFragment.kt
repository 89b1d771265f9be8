/*
 * Shows the order total screen: it requests an offer for the destination address, lets the user
 * type an extra amount, and confirms the order. Summary text and the offer request are built from
 * NewOrderController fields. Offer results and errors arrive through the event bus handlers, which
 * set offerId, price and currency. The text watcher, the paid toggle and every offer handler call
 * updateTotal after changing state, and updateTotal redraws the labels and total and decides
 * whether send is enabled. Send is only enabled once an offer has arrived, and a confirm response
 * moves on to the success screen.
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
import com.ralvirex.bookingpoint.databinding.FragmentTotalBinding
import com.ralvirex.bookingpoint.events.EVENT_CONFIRM_OFFER_ERROR
import com.ralvirex.bookingpoint.events.EVENT_CONFIRM_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_ERROR
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.DestinationAddress
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult.PaymentType
import com.ralvirex.bookingpoint.webresult.GetOfferResult.PricingMethod
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import org.greenrobot.eventbus.Subscribe

class TotalFragment : BaseFragment<FragmentTotalBinding>() {

    private lateinit var navController: NavController

    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    private val orderController: OrderController by Bootstrap.service().rootScope.inject()
    private val newOrderController: NewOrderController by Bootstrap.service().rootScope.inject()

    /**
     * Id of the current offer. It is null until a successful offer response and goes back to null
     * on failure or when the toggle changes, which keeps send disabled.
     */
    private var offerId: String? = null
    /**
     * True when the order will not be paid by link. getOffer receives its negation, and analytics
     * logs the negation as PAY_BY_LINK.
     */
    private var alreadyPaid = false

    /**
     * Price of the last successful offer, and zero when there is none.
     */
    private var price: BigDecimal = BigDecimal.ZERO
    /**
     * Amount parsed from the value field. It is zero when the field is empty or invalid.
     */
    private var value: BigDecimal = BigDecimal.ZERO
    /**
     * Set for negative, unparseable or over-precise input. It colours the field border and
     * disables send.
     */
    private var error = false

    /**
     * Starts as the preference default and is replaced by the offer's currency. nfCurrency is
     * rebuilt with it each time.
     */
    private lateinit var currency: Currency
    private lateinit var nfCurrency: NumberFormat


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Relies on navController, which is only assigned in onViewCreated.
                navController.popBackStack()
            }
        }
        // The fragment is the lifecycle owner, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTotalBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ApplicationInstance.setScreen("TotalFragment", activity)
        // Needed for the @Subscribe handlers below to receive offer and confirm events.
        Bus.registerSubscriber(this)

        navController = NavHostFragment.findNavController(this)

        val orderNumber = newOrderController.orderNumber
        binding.orderIdSummary.text = String.format("#%s", orderNumber)

        val address = newOrderController.address
        val fullName = newOrderController.fullName
        val phoneNumber = newOrderController.phoneNumber

        // Example output: "Jane Doe, 0123, 1 High Street". The address part is empty when no
        // address is set.
        binding.orderSummary.text = String.format("%s, %s, %s", fullName, phoneNumber, address?.getAddressFirstLine() ?: "")

        // Currency.getInstance throws for a code that is not a valid ISO 4217 code.
        currency = Currency.getInstance(prefsController.getDefaultCurrency())

        nfCurrency = NumberFormat.getCurrencyInstance()
        nfCurrency.setCurrency(currency)

        binding.currency.text = currency.symbol

        binding.totalPageBack.setOnClickListener { navController.popBackStack() }

        binding.sendButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("HAS_TOGGLE", prefsController.getPaymentType() === PaymentType.Both)
            bundle.putBoolean("PAY_BY_LINK", !alreadyPaid)
            ApplicationInstance.getAnalytics().logEvent("PLAN_AND_BOOK_ORDER_PLACED", bundle)

            val paymentBundle = Bundle()
            paymentBundle.putDouble("value", price.toDouble())
            paymentBundle.putString("currency", currency.getCurrencyCode())
            ApplicationInstance.getAnalytics().logEvent("purchase", paymentBundle)

            // Sends the raw field text, not the parsed value. An empty field is sent as "0".
            val valueStr = if (binding.value.text.toString().isEmpty()) "0" else binding.value.text.toString()

            // Either confirm handler dismisses this progress view.
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)

            orderController.confirmOffer(offerId, newOrderController.fullName, newOrderController.phoneNumber,
                newOrderController.getCountryID(), newOrderController.orderNumber, newOrderController.instructions, valueStr)
        }

        binding.value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Skips work once the view binding has been cleared, since the watcher can outlive
                // the view.
                if (_binding == null) return

                val valueStr = binding.value.text.toString()
                if (valueStr.isEmpty()) {
                    error = false
                    value = BigDecimal.ZERO
                } else {

                    val nf = NumberFormat.getCurrencyInstance()
                    nf.setCurrency(currency)
                    // UNNECESSARY makes format throw ArithmeticException when rounding would be
                    // needed. For a currency with two fraction digits, "12.50" passes and "12.505"
                    // lands in the catch.
                    nf.roundingMode = RoundingMode.UNNECESSARY

                    try {
                        // Throws NumberFormatException for text such as "1,5" or ".", which the
                        // catch below handles.
                        val newValue = BigDecimal(valueStr)

                        // A negative amount is flagged as an error and counts as zero.
                        if (newValue.compareTo(BigDecimal.ZERO) < 0) {
                            error = true
                            value = BigDecimal.ZERO
                        } else {
                            // throws if the value has more decimals than the currency allows
                            nf.format(newValue)

                            error = false
                            value = newValue
                        }


                    } catch (ex: Exception) {
                        error = true
                        value = BigDecimal.ZERO
                    }
                }

                updateTotal()
            }
        })

        // Only InvoiceAccount starts as already paid. Both and PayByLink start unpaid.
        alreadyPaid = prefsController.getPaymentType() === PaymentType.InvoiceAccount

        val hasToggle = if (prefsController.getPaymentType() === PaymentType.Both) View.VISIBLE else View.GONE

        // Uses the first non-null of the specific line, the combined lines and the postal code,
        // and otherwise an empty string.
        val firstLine = address?.addressFirstLine ?: address?.addressLines ?: address?.address?.postalCode ?: ""

        // When both specific lines are null, firstLine and secondLine get the same fallback value.
        val secondLine = address?.addressSecondLine ?: address?.addressLines ?: address?.address?.postalCode ?: ""


        binding.paidToggle.visibility = hasToggle
        binding.paidToggleDesc.visibility = hasToggle
        binding.paidToggle.isChecked = alreadyPaid

        // Drops the old offer and hides the total while the new request runs. offerId is null
        // until a response arrives, so send stays disabled.
        binding.paidToggle.setOnClickListener {
            if (_binding == null) return@setOnClickListener

            alreadyPaid = binding.paidToggle.isChecked
            offerId = null
            price = BigDecimal.ZERO
            binding.total.visibility = View.GONE
            binding.estimated.visibility = View.GONE
            binding.loadingProgressBar.visibility = View.VISIBLE

            binding.quoteContainer.visibility = View.GONE

            orderController.getOffer(
                DestinationAddress(
                    firstLine,
                    secondLine,
                    address?.latLng), !alreadyPaid)

            updateTotal()
        }

        // Initial offer request. Its result arrives in one of the offer handlers below.
        orderController.getOffer(
            DestinationAddress(
                firstLine,
                secondLine,
                address?.latLng), !alreadyPaid)
        // Draws the labels with send disabled before any offer has arrived.
        updateTotal()
    }

    private fun updateTotal() {
        // The field border turns red on invalid input.
        binding.valueContainer.strokeColor = if (error) Color.RED else Color.WHITE

        // These defaults are used for PayByLink, and for Both when not already paid.
        var totalLabel = R.string.total_1
        var total = R.string.to_be_charged
        var hint = R.string.value_hint

        var description = R.string.total_description
        var send = R.string.send_payment_request

        val paymentType = prefsController.getPaymentType()

        // InvoiceAccount, and Both with the toggle checked, share the invoice wording. PayByLink
        // keeps the defaults.
        when (paymentType) {
            PaymentType.InvoiceAccount -> {
                totalLabel = R.string.total_2
                total = R.string.to_be_invoiced
                hint = R.string.optional_hint

                description = R.string.total_description_2
                send = R.string.place_order
            }
            PaymentType.PayByLink -> {

            }

            else -> if (alreadyPaid) {
                totalLabel = R.string.total_2
                total = R.string.to_be_invoiced
                hint = R.string.optional_hint

                description = R.string.total_description_2
                send = R.string.place_order
            }
        }

        binding.value.setHint(hint)
        binding.sendButton.setText(send)
        binding.totalDescription.setText(description)
        binding.totalTxt.setText(totalLabel)
        binding.totalTxtSub.setText(total)
        // Shows the offer price with a leading plus in the currency format, e.g. "+£12.00".
        binding.quote.text = String.format("+%s", nfCurrency.format(price))

        // Example: price 12.00 and value 5.00 give 17.00 when paying by link. When already paid
        // the total stays 12.00 and the typed value is left out.
        val totalEstimate = if (alreadyPaid) price else price.add(value)
        binding.total.text = nfCurrency.format(totalEstimate)

        // && binds tighter than ||. Send is enabled with an offer, no error, and either already
        // paid or a value above zero. Example: offer present, value 0 and not paid gives disabled,
        // and the same case with alreadyPaid true gives enabled.
        binding.sendButton.isEnabled = !(offerId == null || error || value.compareTo(BigDecimal.ZERO) <= 0 && !alreadyPaid)
    }

    @Subscribe
    fun handleGetOfferResponse(offerResponse: EVENT_GET_OFFER_RESPONSE) {
        // On success the offer replaces the current offerId, price and currency, and the quote and
        // total become visible.
        if (offerResponse.offer.isSuccess) {
            binding.loadingProgressBar.visibility = View.GONE

            binding.quoteContainer.visibility = View.VISIBLE
            binding.total.visibility = View.VISIBLE

            // The "estimated" label is shown only for the ESTIMATED pricing method.
            binding.estimated.visibility = if (offerResponse.offer.pricingMethod === PricingMethod.ESTIMATED) View.VISIBLE else View.GONE

            offerId = offerResponse.offer.offerId
            currency = Currency.getInstance(offerResponse.offer.currency)
            price = BigDecimal(offerResponse.offer.price)

            nfCurrency = NumberFormat.getCurrencyInstance()
            nfCurrency.setCurrency(currency)
            binding.currency.text = currency.symbol
        } else {
            offerId = null
            price = BigDecimal.ZERO
            binding.loadingProgressBar.visibility = View.GONE

            EVENT_UI_SHOW_TOAST(R.string.error_total_get_offer_title, R.string.error_total_get_offer)
        }

        updateTotal()
    }


    /**
     * The request failed outright. State is cleared and the toast shown just as for an
     * unsuccessful offer.
     */
    @Subscribe
    fun handleOfferResponse(offerResponse: EVENT_GET_OFFER_ERROR?) {
        offerId = null
        price = BigDecimal.ZERO
        binding.loadingProgressBar.visibility = View.GONE

        EVENT_UI_SHOW_TOAST(R.string.error_total_get_offer_title, R.string.error_total_get_offer)

        updateTotal()
    }


    /**
     * Stores the confirmed job id, order id, pay-by-link flag and order number in
     * newOrderController before navigating.
     */
    @Subscribe
    fun handleGetOfferResponse(offerResponse: EVENT_CONFIRM_OFFER_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

        newOrderController.jobID = offerResponse.jobId
        newOrderController.orderID = offerResponse.orderId
        newOrderController.payByLink = offerResponse.isPayByLink
        newOrderController.orderNumber = offerResponse.orderNumber

        navController.navigate(R.id.action_TotalFragment_to_SuccessFragment)
    }

    /**
     * Only dismisses progress and shows a toast. offerId and price are kept, so send stays enabled
     * for another attempt.
     */
    @Subscribe
    fun handleGetOfferResponse(offerResponse: EVENT_CONFIRM_OFFER_ERROR?) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

        EVENT_UI_SHOW_TOAST(R.string.error_total_confirm_offer_title,R.string.error_total_get_offer)
    }


}
