/*
 * Lets the user search for a destination address and shows the price quote and estimated distance
 * for a trip there from the booking point's pickup location. Each edit of the address field goes
 * through a text watcher. The watcher clears any shown quote and, once the text has at least three
 * characters and typing has paused for a second, has a shared Handler classify the text and ask
 * the address controller for autocomplete and query results. Results and confirmations arrive as
 * bus events on the @Subscribe methods. Picking an address requests an offer and a route distance,
 * and later offer and ETA events fill in the quote and distance. The fragment registers on the bus
 * in onViewCreated, and only after that can these events reach it.
 */
package com.ralvirex.bookingpoint.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.adapters.AddressSearchAdapter
import com.ralvirex.bookingpoint.controllers.AddressController
import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentCheckPriceBinding
import com.ralvirex.bookingpoint.events.EVENT_ADDRESS_CONFIRMED
import com.ralvirex.bookingpoint.events.EVENT_AUTOCOMPLETE_AVAILABLE
import com.ralvirex.bookingpoint.events.EVENT_ETA_UPDATED
import com.ralvirex.bookingpoint.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_ERROR
import com.ralvirex.bookingpoint.events.EVENT_GET_OFFER_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_GOOGLE_PLACE_LOOKUP_RESULT
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Utility
import com.ralvirex.bookingpoint.webresult.DestinationAddress
import com.ralvirex.bookingpoint.webresult.EnhancedAddress
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult
import com.ralvirex.bookingpoint.webresult.GetOfferResult
import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe

class CheckPriceFragment : BaseFragment<FragmentCheckPriceBinding>() {

    private val prefsController : PrefsController by Bootstrap.service().rootScope.inject()
    private val addressController : AddressController by Bootstrap.service().rootScope.inject()
    private val etaController : EtaController by Bootstrap.service().rootScope.inject()
    private val orderController : OrderController by Bootstrap.service().rootScope.inject()
    private var navController : NavController? = null
    /**
     * The address most recently chosen from a confirmation or a place lookup. It is null until the
     * first one arrives; after that its coordinates drive both the offer request and the distance
     * request.
     */
    private var address: EnhancedAddress? = null
    /**
     * Set when this fragment requests an offer. Offer responses and errors are acted on only while
     * it is set, and a successful quote clears it again.
     */
    private var startedListenForEvent = false
    /**
     * Id of the latest route request, derived from the chosen coordinates. ETA events carrying any
     * other booking id are ignored. It is -1 until an address is chosen.
     */
    private var idToMatchRequest: Int = -1
    /**
     * True for any payment type other than PayByLink; the offer request receives its negation.
     */
    private var alreadyPaid: Boolean = false
    private var mAdapter: AddressSearchAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentCheckPriceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen("ConfirmFragment", activity)
        // Registered before any search can start, so the address, ETA and offer events below reach
        // this instance.
        Bus.registerSubscriber(this)
        navController = NavHostFragment.findNavController(this)
        binding.checkPageBack.setOnClickListener {
            Utility.hideKeyboard(binding.root)
            navController!!.popBackStack()
        }

        mAdapter = AddressSearchAdapter(addressController)
        binding.addressRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.addressRecyclerView.adapter = mAdapter
        binding.addressRecyclerView.itemAnimator = null
        // Any change of scroll state, including the start of a drag, hides the keyboard while the
        // user browses the results.
        binding.addressRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Utility.hideKeyboard(binding.address)
            }
        })
        mAdapter!!.addressManagerUpdated()
       binding.address.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Removed first, so the watcher is attached once however often focus returns.
                binding.address.removeTextChangedListener(watcher)
                binding.address.addTextChangedListener(watcher)
            }
        }
        binding.address.apply {
            // Attached at creation as well as on focus, so typing is handled from the start.
            addTextChangedListener(watcher)
        }

        // The search key only dismisses the keyboard and consumes the action, because the lookup
        // is already driven by the text watcher. Other actions return false so default handling
        // applies.
        binding.address.setOnEditorActionListener { v, actionId, event ->
            if (actionId == IME_ACTION_SEARCH) {
                Utility.hideKeyboard(v)
                return@setOnEditorActionListener true
            }
            false
        }

        alreadyPaid = prefsController.paymentType != GetBookingPointPreferencesResult.PaymentType.PayByLink

        binding.closeBtn.setOnClickListener {
            // Clearing the text goes through the watcher, so the empty query hides the close
            // button and the quote and empties the search results.
            binding.address.setText("")
        }
    }

    @Subscribe
    fun handleAutocompleteAddressAvailable(event: EVENT_AUTOCOMPLETE_AVAILABLE) {
        val addresses = event.addresses
        mAdapter!!.setAutocompleteAddressList(addresses)
        if (binding.address.text.toString().isNotEmpty()) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.loadingProgressBar.visibility = View.GONE
        } else {
            binding.closeBtn.visibility = View.GONE
            binding.loadingProgressBar.visibility = View.GONE
        }
    }

    @Subscribe
    fun handleGetAddressByQueryResponse(event: EVENT_GET_ADDRESS_BY_QUERY_RESPONSE) {
        val addresses = event.addresses
        mAdapter!!.setPopularAddressList(addresses)
        if (binding.address.text.toString().isNotEmpty()) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.loadingProgressBar.visibility = View.GONE
        } else {
            binding.closeBtn.visibility = View.GONE
            binding.loadingProgressBar.visibility = View.GONE
        }
    }

    @Subscribe
    fun handleAddressSet(addressSet: EVENT_ADDRESS_CONFIRMED) {
        // The watcher is detached while the chosen text is written. Otherwise setText would run
        // onQueryTextChange, which hides the quote, shows the list again and schedules a new
        // search for the address text.
        binding.address.removeTextChangedListener(watcher)
        mAdapter!!.clearSearchResults()
        address = addressSet.address
        binding.address.setText(address!!.addressLines)
        binding.address.addTextChangedListener(watcher)
        binding.addressRecyclerView.visibility = View.INVISIBLE
        Utility.hideKeyboard(binding.address)
        // The progress event is created and not kept. The ETA, offer and error handlers each
        // dismiss it.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        // Set before getOffer, in case the response event is delivered during that call.
        startedListenForEvent = true
        orderController.getOffer(
            DestinationAddress(
                address!!.addressFirstLine,
                address!!.addressSecondLine,
                address!!.latLng
            ), !alreadyPaid
        )
        // ETA updates are matched to this address by this id, as for a looked-up place.
        idToMatchRequest = idFromLateLong(address!!.latLng)
        // A stored estimate for this id and location is shown at once. When there is none, a route
        // from the pickup location is requested and the distance arrives later through
        // EVENT_ETA_UPDATED.
        var distanceInMeters =
            etaController.getPriceCheckEstimatedDistance(EtaController.BookingID(idToMatchRequest, address!!.latLng));
        if (distanceInMeters == null) {
            // get direct estimate
            val bpPrefs = prefsController.bookingPointPreferences
            etaController.getRoute(idToMatchRequest, bpPrefs.pickupLocation, address!!.latLng, false, true);
        } else {
            setDistance(distanceInMeters);
        }
    }

    @Subscribe
    fun handleAddressSet(addressSet: EVENT_GOOGLE_PLACE_LOOKUP_RESULT) {
        binding.address.removeTextChangedListener(watcher)
        mAdapter!!.clearSearchResults()
        address = addressSet.address
        binding.address.setText(address!!.addressLines)
        binding.address.addTextChangedListener(watcher)
        binding.addressRecyclerView.visibility = View.INVISIBLE
        Utility.hideKeyboard(binding.address)
        startedListenForEvent = true
        orderController.getOffer(
            DestinationAddress(
                address!!.addressFirstLine,
                address!!.addressSecondLine,
                address!!.latLng
            ), !alreadyPaid
        )
        idToMatchRequest = idFromLateLong(address!!.latLng)
        var distanceInMeters = etaController.getPriceCheckEstimatedDistance(EtaController.BookingID(
            idToMatchRequest, address!!.latLng));
        if (distanceInMeters == null) {
            // get direct estimate
            val bpPrefs = prefsController.bookingPointPreferences
            etaController.getRoute(idToMatchRequest, bpPrefs.pickupLocation, address!!.latLng, false, true);
        } else {
            setDistance(distanceInMeters);
        }
    }

    /**
     * Uses LatLng.hashCode, so equal coordinates always give the same id, and the ETA for a
     * repeated choice of the same place still matches. Distinct coordinates are not guaranteed
     * distinct ids.
     */
    private fun idFromLateLong(latLng: LatLng): Int {
        return latLng.hashCode()
    }

    @Subscribe
    fun handelEvent(etaResponse: EVENT_ETA_UPDATED) {
        if (etaResponse.etaId.bookingId == idToMatchRequest) {
            var distance = etaController.getPriceCheckEstimatedDistance(etaResponse.etaId);
            setDistance(distance);
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        }
    }

    /**
     * Converts meters with the companion constants. For example, 2500 m shows as 2500 × 0.001 =
     * 2.5 km, or 2500 × 0.000621371192 ≈ 1.553 miles when metric is off. The string resources
     * decide the final format.
     */
    private fun setDistance(distance: Long) {
        if (prefsController.isMetric) {
            binding.distance.text = getString(R.string.distance_km, distance * METERS_TO_KM)
        } else
        {
            binding.distance.text = getString(R.string.distance_miles, distance * METERS_TO_MILES)
        }
    }

    @Subscribe
    fun handleOfferResponse(offerResponse: EVENT_GET_OFFER_RESPONSE) {
        // Acts only on a successful offer while a request made here is pending.
        if (offerResponse.offer.isSuccess && startedListenForEvent) {
            binding.distance.visibility = View.VISIBLE
            binding.quote.visibility = View.VISIBLE
            binding.estimated.visibility =
                if (offerResponse.offer.pricingMethod == GetOfferResult.PricingMethod.ESTIMATED) View.VISIBLE else View.GONE

            // Formats with the device's default locale but the offer's currency code; for example,
            // a price of 12.5 in GBP under a UK locale shows as £12.50. Currency.getInstance
            // throws IllegalArgumentException for a code it does not know.
            val formatter = NumberFormat.getCurrencyInstance()
            formatter.currency = Currency.getInstance(offerResponse.offer.currency)
            binding.quote.text = formatter.format(BigDecimal(offerResponse.offer.price))
            val bundle = Bundle()
            // SUCCESS is always true here, because this branch is reached only when isSuccess
            // holds.
            bundle.putBoolean("SUCCESS", offerResponse.offer.isSuccess)
            ApplicationInstance.getAnalytics().logEvent("CHECK_PRICE", bundle)
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
            // Cleared so that later offer responses not requested here leave the quote alone.
            startedListenForEvent = false
        } else { // go down the error route
            // Reached by an unsuccessful offer, or by any offer while no request is pending. Only
            // an unsuccessful offer with a request pending shows the error toast and dismisses the
            // progress view.
            if (startedListenForEvent) {
                EVENT_UI_SHOW_TOAST(R.string.error_total_get_offer_title,
                    R.string.error_total_get_offer)
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
            }
        }
    }

    @Subscribe
    fun handleOfferResponse(offerResponse: EVENT_GET_OFFER_ERROR) {
        // As for an unsuccessful answer, only a request made here is reported.
        if (startedListenForEvent) {
            EVENT_UI_SHOW_TOAST(R.string.error_total_get_offer_title,
                R.string.error_total_get_offer)
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // isRemoving is true only when the fragment is actually being removed, so the progress
        // view is dismissed when the screen is left, not when the fragment is recreated.
        if(isRemoving) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        }
    }

    /**
     * Only afterTextChanged is used, so every edit, including setText while the watcher is
     * attached, reaches onQueryTextChange with the whole current text.
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            onQueryTextChange(editable.toString())
        }
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    }

    /**
     * Every edit clears the shown quote and distance and cancels any query still waiting. With
     * quick typing, only the text present 1000 ms after the last keystroke is searched.
     */
    private fun onQueryTextChange(query: String) {
        binding.addressRecyclerView.visibility = View.VISIBLE
        binding.quote.visibility = View.GONE
        binding.estimated.visibility = View.GONE
        binding.distance.visibility = View.GONE
        binding.distance.text = ""
        binding.quote.text = ""
        mHandler.removeMessages(EVENT_SEND_ADDRESS_QUERY)
        // Below three characters nothing is sent: the results are cleared, and the close button
        // shows only if there is some text. For example, 'hi' clears the results, while 'hig'
        // schedules a lookup.
        if (query.length < EVENT_SEND_ADDRESS_QUERY_MIN_CHAR_COUNT) {
            if (query.isNotEmpty()) {
                binding.closeBtn.visibility = View.VISIBLE
                binding.loadingProgressBar.visibility = View.GONE
            } else {
                binding.closeBtn.visibility = View.GONE
                binding.loadingProgressBar.visibility = View.GONE
            }
            mAdapter!!.clearSearchResults()
        } else {
            binding.closeBtn.visibility = View.GONE
            binding.loadingProgressBar.visibility = View.VISIBLE
            // The query travels in the message bundle because the handler is shared and holds no
            // reference to this fragment.
            val message = Message.obtain()
            message.what = EVENT_SEND_ADDRESS_QUERY
            val bundle = Bundle()
            bundle.putString(AddAddressHandler.LOCATION_KEY, query)
            message.data = bundle
            mHandler.sendMessageDelayed(message, EVENT_SEND_ADDRESS_QUERY_HOLD_OFF_PERIOD.toLong())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sent on every view teardown, unlike the progress dismissal in onDestroy, which depends
        // on isRemoving.
        EVENT_UI_HIDE_TOAST(true)
    }

    companion object {
        /**
         * Message code used by removeMessages and sendMessageDelayed in onQueryTextChange and
         * checked in handleMessage.
         */
        private const val EVENT_SEND_ADDRESS_QUERY = 324234
        /**
         * Debounce delay in milliseconds.
         */
        private const val EVENT_SEND_ADDRESS_QUERY_HOLD_OFF_PERIOD = 1000
        /**
         * The same minimum as the length check at the start of getSearchType.
         */
        private const val EVENT_SEND_ADDRESS_QUERY_MIN_CHAR_COUNT = 3
        /**
         * One Handler serves every instance. It is created with the Looper of the thread that
         * first initializes the fragment class, and its pending messages belong to no particular
         * fragment.
         */
        private val mHandler: Handler = AddAddressHandler()
        private const val METERS_TO_KM = 0.001
        private const val METERS_TO_MILES = 0.000621371192
    }

    // Runs the delayed address lookup once the user has paused typing
    private class AddAddressHandler : Handler() {

        /**
         * Being nested rather than inner, the handler cannot reach a fragment, so it takes its own
         * controllers from the same root scope.
         */
        private val prefsController : PrefsController by Bootstrap.service().rootScope.inject()
        private val addressController : AddressController by Bootstrap.service().rootScope.inject()

        override fun handleMessage(msg: Message) {
            if (msg.what == EVENT_SEND_ADDRESS_QUERY) {
                // Runs of whitespace become one space and one leading space is dropped, so '  12
                // High St' becomes '12 High St'. A one-character term is left as it is.
                var searchTerm = msg.data.getString(LOCATION_KEY)
                var bpPrefs = prefsController.bookingPointPreferences
                // The pickup location is passed with each lookup as its reference point.
                val originalLatLng: LatLng = bpPrefs.pickupLocation;
                if (searchTerm != null) {
                    if (searchTerm.length > 1) {
                        searchTerm = searchTerm.replace("\\s+".toRegex(), " ")
                        if (searchTerm[0] == ' ') {
                            searchTerm = if (searchTerm.length > 1) searchTerm.substring(1) else ""
                        }
                    }
                    val listSearchType: AddressListSearchType = getSearchType(searchTerm)
                    // A general search asks for both autocomplete and query results. A whole
                    // postcode only needs the query lookup, and its autocomplete list is emptied
                    // with an empty event.
                    if (AddressListSearchType.FULL == listSearchType) {
                        addressController.autocompleteLookup(
                            searchTerm,
                            originalLatLng
                        )
                        addressController.getAddressByQuery(searchTerm, originalLatLng)
                    } else if (AddressListSearchType.POSTCODE == listSearchType) {
                        addressController.getAddressByQuery(
                            searchTerm,
                            originalLatLng
                        )
                        EVENT_AUTOCOMPLETE_AVAILABLE(ArrayList())
                    } else {
                        // Neither lookup runs. Empty results are issued for both lists, so the
                        // subscribers clear them and hide the spinner.
                        EVENT_AUTOCOMPLETE_AVAILABLE(ArrayList())
                        EVENT_GET_ADDRESS_BY_QUERY_RESPONSE(ArrayList())
                    }
                }
            }
        }

        private enum class AddressListSearchType {
            FULL,
            POSTCODE,
            NONE
        }

        companion object {
            /**
             * Bundle key shared by onQueryTextChange and handleMessage.
             */
            const val LOCATION_KEY = "LOCATION_KEY"

            // Classifies the search text as a full address search, a complete postcode or too little to search for
            private fun getSearchType(searchtTerm: String): AddressListSearchType {
                var searchTerm = searchtTerm
                if (searchTerm.length < 3) {
                    return AddressListSearchType.NONE
                } else if (Character.isDigit(searchTerm[0])) {
                    val pattern = Pattern.compile("^[0-9]{1,4}[^\\d\\W]{0,2}\\s*")
                    if (pattern.matcher(searchTerm).matches()) {
                        return AddressListSearchType.NONE
                    } else if (!Pattern.compile("^[0-9]{5,}").matcher(searchTerm).find()) {
                        val numberPrefix = Pattern.compile("^[0-9]+\\S{0,2}\\s+").matcher(searchTerm)
                        if (numberPrefix.find()) {
                            val index = numberPrefix.end()
                            searchTerm = searchTerm.substring(index)
                        }
                    }
                }
                // Cutting a house number can leave too little; for example, '12 Hi' leaves 'Hi'
                // and returns NONE.
                if (searchTerm.length < 3) {
                    return AddressListSearchType.NONE
                }
                val searchTermLower: String = searchTerm.lowercase(Locale.getDefault())
                // Only terms that open with one or two letters and then a digit are checked as
                // postcodes; anything else, such as 'high st', is FULL.
                if (Pattern.compile("^[a-z|A-Z]{1,2}[0-9]").matcher(searchTermLower).find()) {
                    // A whole postcode such as 'sw1a 1aa' or 'm1 1ae' is POSTCODE. Pattern.matches
                    // needs the entire term to fit.
                    return if (Pattern.matches(
                            "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]{2}",
                            searchTermLower
                        )
                        || Pattern.matches("^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]{2}", searchTermLower)
                    ) {
                        AddressListSearchType.POSTCODE
                    } else if (Pattern.matches(
                            "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]",
                            searchTermLower
                        ) || Pattern.matches("^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]", searchTermLower)
                        || Pattern.matches("^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9]", searchTermLower)
                        || Pattern.matches("^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9]", searchTermLower)
                    ) {
                        // Part of an inward code, as in 'sw1a 1a' or 'm1 1', is searched as FULL.
                        AddressListSearchType.FULL
                    } else if (Pattern.matches("^[a-z|A-Z]{1,2}[0-9]", searchTermLower) || Pattern.matches(
                            "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?",
                            searchTermLower
                        )
                        || Pattern.matches("^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?", searchTermLower)
                    ) {
                        // An outward code alone, as in 'sw1', 'sw1a' or 'm1 ', returns NONE.
                        AddressListSearchType.NONE
                    } else {
                        // Text that goes on past a postcode-like start, as in 'm1 high', is
                        // searched as FULL.
                        AddressListSearchType.FULL
                    }
                }
                return AddressListSearchType.FULL
            }
        }
    }
}
