/*
 * Runs the delivery-address step of a new order. The address field's text watcher feeds
 * onQueryTextChange, which turns each edit into a delayed message for the shared
 * AddAddressHandler. That handler tidies the term, classifies it as a full search, a postcode
 * search or no search, and asks AddressController for results or clears them. The @Subscribe
 * methods receive the results and fill the adapter's lists, or lock in a chosen address and reveal
 * the instructions section and next button. The address and instructions are read from
 * NewOrderController when the view is first built, and goToOrderNumber writes them back before
 * navigating on.
 */
package com.ralvirex.bookingpoint.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.adapters.AddressSearchAdapter
import com.ralvirex.bookingpoint.controllers.AddressController
import com.ralvirex.bookingpoint.controllers.NewOrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentDeliveryBinding
import com.ralvirex.bookingpoint.events.EVENT_ADDRESS_CONFIRMED
import com.ralvirex.bookingpoint.events.EVENT_AUTOCOMPLETE_AVAILABLE
import com.ralvirex.bookingpoint.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_GOOGLE_PLACE_LOOKUP_RESULT
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Utility
import com.ralvirex.bookingpoint.webresult.EnhancedAddress
import java.util.Locale
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe

class DeliveryFragment : BaseFragment<FragmentDeliveryBinding>() {

    /**
     * The chosen address. Every edit of the address field sets it to null in onQueryTextChange,
     * and only the two confirmation handlers set it again, so a non-null value means the field
     * still shows a confirmed address.
     */
    private var address: EnhancedAddress? = null
    /**
     * Created in onViewCreated and released in onDestroyView.
     */
    private var mAdapter: AddressSearchAdapter? = null
    private var navController: NavController? = null

    /**
     * Resolved from the Bootstrap root scope on first use and handed to the adapter.
     */
    private val addressController by lazy {
        Bootstrap.service().rootScope.get<AddressController>()
    }

    /**
     * Holds the order in progress: onViewCreated reads the saved address, instructions, name and
     * phone from it, and goToOrderNumber writes the address and instructions back.
     */
    private val newOrderController by lazy {
        Bootstrap.service().rootScope.get<NewOrderController>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back pops the nav back stack; registering with this fragment as lifecycle owner keeps
        // the callback active only while the fragment is at least started.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navController!!.popBackStack()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = NavHostFragment.findNavController(this)
        if (savedInstanceState == null) {
            // Coming back with an address already saved in the order shows it as confirmed: the
            // result list is hidden and the instructions section and next button are shown.
            if (newOrderController.address != null) {
                address = newOrderController.address

                val instructions = newOrderController.instructions
                // The watcher is attached only later in this method, so setting the saved text
                // here does not reach onQueryTextChange and does not null address.
                binding.address.setText(address!!.addressLines)
                // Posted so the cursor moves back to the start of the restored text after the
                // current message has been handled.
                Handler().post { binding.address.setSelection(0) }

                binding.addressRecyclerView.visibility = View.GONE
                binding.instructionsTitleContainer.visibility = View.VISIBLE
                // Instructions are expanded only when some were saved; the close icon then shows
                // that tapping the title clears them.
                if (!instructions.isNullOrEmpty()) {
                    binding.instructionsContainer.visibility = View.VISIBLE
                    binding.instructions.setText(instructions)
                    binding.instructionsCount.text = getString(R.string.out_of_200, instructions.length)
                    binding.instructionsCaret.rotation = 0f
                    binding.instructionsCaret.setImageResource(R.drawable.ic_close)
                }
                binding.closeBtn.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
            }

            val fullName = newOrderController.fullName
            val phoneNumber = newOrderController.phoneNumber
            // With fullName "Ann" and phoneNumber "555", the summary reads "Ann, 555".
            binding.orderSummary.text = String.format("%s, %s", fullName, phoneNumber)
        }

        binding.deliveryPageBack.setOnClickListener { navController!!.popBackStack() }

        binding.nextButton.setOnClickListener { goToOrderNumber() }

        mAdapter = AddressSearchAdapter(addressController)
        val linearLayoutManager = LinearLayoutManager(context)

        binding.addressRecyclerView.layoutManager = linearLayoutManager
        binding.addressRecyclerView.adapter = mAdapter
        binding.addressRecyclerView.itemAnimator = null

        // Any change of scroll state, including the start of a drag, hides the keyboard.
        binding.addressRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Utility.hideKeyboard(binding.address)
            }
        })

        mAdapter!!.addressManagerUpdated()

        binding.address.onFocusChangeListener = View.OnFocusChangeListener { _: View, b: Boolean ->
            if (b) {
                // Removed first, so the watcher is attached once however often focus returns.
                binding.address.removeTextChangedListener(watcher)
                binding.address.addTextChangedListener(watcher)
            }
        }

        // Three states. With text, a tap clears the text and collapses the section; expanded but
        // empty, it collapses; collapsed, it expands, focuses the field and opens the soft
        // keyboard.
        binding.instructionsTitleContainer.setOnClickListener {
            if (binding.instructions.length() > 0) {
                binding.instructionsContainer.visibility = View.GONE
                binding.instructionsCaret.rotation = 0f
                binding.instructionsCaret.setImageResource(R.drawable.ic_caret)
                binding.instructions.setText("")
                binding.instructions.clearFocus()
                Utility.hideKeyboard(binding.instructions)
            } else if (binding.instructionsContainer.visibility == View.VISIBLE) {
                binding.instructionsContainer.visibility = View.GONE
                binding.instructionsCaret.rotation = 0f
                binding.instructionsCaret.setImageResource(R.drawable.ic_caret)
                binding.instructions.clearFocus()
                Utility.hideKeyboard(binding.instructions)
            } else {
                binding.instructionsContainer.visibility = View.VISIBLE
                binding.instructionsCaret.rotation = 180f
                binding.instructionsCaret.setImageResource(R.drawable.ic_caret)
                binding.instructions.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.instructions, 0)
            }
        }

        // Keeps the counter and caret in step with the field: the close icon when there is text,
        // the caret turned 180 degrees when expanded and empty, and the plain caret otherwise.
        // Typing "ab" formats the counter with 2 and shows the close icon.
        binding.instructions.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.instructionsCount.text = getString(R.string.out_of_200, s.length)
                if (binding.instructions.length() > 0) {
                    binding.instructionsCaret.rotation = 0f
                    binding.instructionsCaret.setImageResource(R.drawable.ic_close)

                } else if (binding.instructionsContainer.visibility == View.VISIBLE) {
                    binding.instructionsCaret.rotation = 180f
                    binding.instructionsCaret.setImageResource(R.drawable.ic_caret)
                } else {
                    binding.instructionsCaret.rotation = 0f
                    binding.instructionsCaret.setImageResource(R.drawable.ic_caret)
                }
            }
        })

        // Attached after the prefill above, so only later edits reach onQueryTextChange.
        binding.address.addTextChangedListener(watcher)

        // The search key only drops focus and hides the keyboard; the watcher drives searching as
        // the user types.
        binding.address.setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    binding.address.clearFocus()
                    Utility.hideKeyboard(v)
                    return@setOnEditorActionListener true
                }
            }
            false
        }

        // Clearing the text goes through the watcher, so it also nulls address, hides the next
        // button and clears the search results.
        binding.closeBtn.setOnClickListener { binding.address.setText("") }

        // A plain text input type keeps the IME Done action, while turning off horizontal
        // scrolling and lifting the line limit lets long instructions wrap over several lines.
        binding.instructions.inputType = InputType.TYPE_CLASS_TEXT
        binding.instructions.setHorizontallyScrolling(false)
        binding.instructions.setMaxLines(Int.MAX_VALUE)
        binding.instructions.imeOptions = EditorInfo.IME_ACTION_DONE

        // Done is consumed: it drops focus and hides the keyboard. Any other action returns false
        // and gets default handling.
        binding.instructions.setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    binding.instructions.clearFocus()
                    Utility.hideKeyboard(v)
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    /**
     * Logs whether a note was entered, then saves the address and instructions into
     * NewOrderController. The next button that calls this is visible only after an address is
     * confirmed, because every address edit hides it.
     */
    private fun goToOrderNumber() {
        val bundle = Bundle()
        bundle.putBoolean("NOTE", binding.instructions.text.toString().isNotEmpty())
        ApplicationInstance.getAnalytics().logEvent("ORDER_ADDRESS_SET", bundle)
        newOrderController.address = address
        newOrderController.instructions = binding.instructions.text.toString()

        navController!!.navigate(R.id.action_DeliveryFragment_to_OrderNumberFragment)
    }

    /**
     * Replaces the adapter's autocomplete list. The spinner is always hidden, and the close button
     * shows only while the field has text.
     */
    @Subscribe
    fun handleAutocompleteAddressAvailable(event: EVENT_AUTOCOMPLETE_AVAILABLE) {
        val enhancedAddresses = event.addresses
        mAdapter!!.setAutocompleteAddressList(enhancedAddresses)
        if (binding.address.text.toString().isNotEmpty()) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.loadingProgressBar.visibility = View.GONE
        } else {
            binding.closeBtn.visibility = View.GONE
            binding.loadingProgressBar.visibility = View.GONE
        }
    }

    /**
     * Same handling as the autocomplete handler, for the query-based list.
     */
    @Subscribe
    fun handleGetAddressByQueryResponse(event: EVENT_GET_ADDRESS_BY_QUERY_RESPONSE) {
        val popularAddresses = event.addresses
        mAdapter!!.setPopularAddressList(popularAddresses)
        if (binding.address.text.toString().isNotEmpty()) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.loadingProgressBar.visibility = View.GONE
        } else {
            binding.closeBtn.visibility = View.GONE
            binding.loadingProgressBar.visibility = View.GONE
        }
    }

    @Subscribe
    fun handleAddressSet(event: EVENT_ADDRESS_CONFIRMED) {
        Utility.hideKeyboard(binding.address)
        binding.address.removeTextChangedListener(watcher)
        binding.address.setText(event.address.addressLines)
        binding.address.addTextChangedListener(watcher)
        address = event.address
        binding.address.clearFocus()
        binding.instructions.setText("")
        binding.addressRecyclerView.visibility = View.GONE
        binding.instructionsTitleContainer.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.closeBtn.visibility = View.GONE
        binding.loadingProgressBar.visibility = View.GONE
        binding.closeBtn.visibility = View.VISIBLE
        binding.loadingProgressBar.visibility = View.GONE
    }

    @Subscribe
    fun handleAddressSet(event: EVENT_GOOGLE_PLACE_LOOKUP_RESULT) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        Utility.hideKeyboard(binding.address)
        binding.address.removeTextChangedListener(watcher)
        binding.address.setText(event.address.addressLines)
        binding.address.addTextChangedListener(watcher)
        address = event.address
        binding.address.clearFocus()
        binding.instructions.setText("")
        binding.addressRecyclerView.visibility = View.GONE
        binding.instructionsTitleContainer.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.closeBtn.visibility = View.VISIBLE
        binding.loadingProgressBar.visibility = View.GONE
    }

    /**
     * isRemoving is true only when the fragment is actually being removed, not when it is
     * destroyed for a configuration change, so the dismiss event is issued only in that case.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        }
    }

    /**
     * A single instance, so the focus listener and the confirmation handlers can remove and re-add
     * it by identity.
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            onQueryTextChange(s.toString())
        }
    }

    /**
     * Every edit drops the chosen address and returns to search mode. Removing pending messages
     * first restarts the 1000 ms delay, so typing "hig" and then "high" within a second sends only
     * "high". Under 3 characters nothing is sent and the results are cleared.
     */
    private fun onQueryTextChange(query: String) {
        address = null
        binding.addressRecyclerView.visibility = View.VISIBLE
        binding.instructionsTitleContainer.visibility = View.GONE
        binding.instructionsContainer.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        mHandler.removeMessages(EVENT_SEND_ADDRESS_QUERY)
        // This check uses the raw text; the handler trims whitespace and checks the length again.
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
            // The query travels in the message bundle under LOCATION_KEY, tagged with
            // EVENT_SEND_ADDRESS_QUERY so that removeMessages can cancel it.
            val msg = Message.obtain()
            msg.what = EVENT_SEND_ADDRESS_QUERY
            val bundle = Bundle()
            bundle.putString(AddAddressHandler.LOCATION_KEY, query)
            msg.data = bundle
            mHandler.sendMessageDelayed(
                msg, EVENT_SEND_ADDRESS_QUERY_HOLD_OFF_PERIOD.toLong()
            )
        }
    }

    /**
     * The adapter is detached from the list and dropped before super.onDestroyView().
     */
    override fun onDestroyView() {
        binding.addressRecyclerView.adapter = null
        mAdapter = null
        super.onDestroyView()
        EVENT_UI_HIDE_TOAST(true)
    }

    /**
     * Runs the delayed address queries. As a nested class it holds no reference to the fragment
     * and resolves its own controllers.
     */
    class AddAddressHandler : Handler() {

        private val addressController by lazy {
            Bootstrap.service().rootScope.get<AddressController>()
        }

        private val prefsController by lazy {
            Bootstrap.service().rootScope.get<PrefsController>()
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == EVENT_SEND_ADDRESS_QUERY) {
                var searchTerm = msg.data.getString(LOCATION_KEY)
                // The stored pickup location is read on every message and passed with the term to
                // each lookup.
                val bookingPointPreferences = prefsController.bookingPointPreferences
                val pickupLocation = bookingPointPreferences.pickupLocation
                if (searchTerm != null) {
                    // trim superfluous white space, do not allow the string to start with white space,
                    // but do allow the string to end in white space.
                    if (searchTerm.length > 1) {
                        // Whitespace runs collapse to one space and a leading space is dropped,
                        // while a trailing one stays. "  high   st " becomes " high st " and then
                        // "high st ", and "   " ends as an empty string.
                        searchTerm = searchTerm.replace("\\s+".toRegex(), " ")
                        if (searchTerm[0] == ' ') {
                            searchTerm =
                                if (searchTerm.length > 1) searchTerm.substring(1) else ""
                        }
                    }
                    // FULL runs both the autocomplete and the query lookup. POSTCODE runs only the
                    // query lookup and empties the autocomplete list. NONE empties both.
                    val search = getSearchType(searchTerm)
                    if (search == AddressListSearchType.FULL) {
                        addressController.autocompleteLookup(searchTerm, pickupLocation)
                        addressController.getAddressByQuery(searchTerm, pickupLocation)
                    } else if (search == AddressListSearchType.POSTCODE) {
                        addressController.getAddressByQuery(searchTerm, pickupLocation)

                        // Since we aren't doing this search, we need to clear any old values...
                        EVENT_AUTOCOMPLETE_AVAILABLE(ArrayList())
                    } else {
                        // Neither search is run, so post empty lists to make sure that both
                        // the postcode and full address result lists are cleared.
                        EVENT_AUTOCOMPLETE_AVAILABLE(ArrayList())
                        EVENT_GET_ADDRESS_BY_QUERY_RESPONSE(ArrayList())
                    }
                }
            }
        }

        /**
         * Which lookups handleMessage runs for a term.
         */
        private enum class AddressListSearchType { FULL, POSTCODE, NONE }

        companion object {
            const val LOCATION_KEY = "LOCATION_KEY"
            /**
             * Terms under 3 characters, or a bare house number, give NONE. Otherwise a leading
             * house number is stripped, and a start of one or two letters plus a digit is tested
             * as a postcode: "sw1a 1aa" is POSTCODE, "sw1a 1" is FULL and "sw1a" is NONE. Anything
             * else, such as "12 high st" (checked as "high st") or "12345 main", is FULL.
             */
            private fun getSearchType(input: String): AddressListSearchType {
                var searchTerm = input

                // searching will start after 3 characters have been entered.
                if (searchTerm.length < 3) {
                    return AddressListSearchType.NONE
                }
                // The whole term must match: "123", "12a" and "1234ab " give NONE, while "12 high"
                // does not match.
                if (Character.isDigit(searchTerm[0])) {
                    if (Pattern.compile("^[0-9]{1,4}[^\\d\\W]{0,2}\\s*").matcher(searchTerm)
                            .matches()
                    ) {
                        // only a house number so far, nothing to search for yet
                        return AddressListSearchType.NONE
                    }

                    // Unless the term starts with five or more digits, strip a leading
                    // house number (up to two trailing non-space characters, e.g. "12a ")
                    // so that the rest can be checked as a postcode or street.
                    if (!Pattern.compile("^[0-9]{5,}").matcher(searchTerm).find()) {
                        // "12a high st" loses "12a " and is checked as "high st". Without a space
                        // after the number, as in "12high", nothing is stripped.
                        val matcher =
                            Pattern.compile("^[0-9]+\\S{0,2}\\s+").matcher(searchTerm)
                        if (matcher.find()) {
                            searchTerm = searchTerm.substring(matcher.end())
                        }
                    }
                }
                // check the length again after removing the house number
                if (searchTerm.length < 3) {
                    return AddressListSearchType.NONE
                }
                val s = searchTerm.lowercase(Locale.getDefault())
                // Only terms starting with one or two letters and then a digit reach the postcode
                // tests; all others fall through to FULL.
                if (Pattern.compile("^[a-z|A-Z]{1,2}[0-9]").matcher(s).find()) {
                    // lets call this a postcode
                    if (s.matches("^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]{2}".toRegex()) || s.matches(
                            "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]{2}".toRegex()
                        )
                    ) {
                        // A complete postcode with both parts, such as "ec1a 1bb" or "m1 1ae".
                        return AddressListSearchType.POSTCODE
                    } else if (s.matches("^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]".toRegex()) || s.matches(
                            "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]".toRegex()
                        ) || s.matches("^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9]".toRegex()) || s.matches(
                            "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9]".toRegex()
                        )
                    ) {
                        // A postcode with a partial second part, such as "m1 1" or "sw1a 1a", gets
                        // the full search.
                        return AddressListSearchType.FULL
                    } else if (s.matches("^[a-z|A-Z]{1,2}[0-9]".toRegex()) || s.matches(
                            "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?".toRegex()
                        ) || s.matches("^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?".toRegex())
                    ) {
                        // A first part alone, such as "m1 " or "sw1a", gives no search yet.
                        return AddressListSearchType.NONE
                    }
                }
                // Reached by terms that do not start like a postcode, and by letter-digit starts
                // that fit no postcode shape, such as "a1 road".
                return AddressListSearchType.FULL
            }

            private const val FULL_POSTCODE_1 =
                "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]{2}"
            private const val FULL_POSTCODE_2 =
                "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]{2}"
            private const val PART_POSTCODE_1 =
                "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9][a-z|A-Z]"
            private const val PART_POSTCODE_2 = "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9][a-z|A-Z]"
            private const val PART_POSTCODE_3 = "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?[0-9]"
            private const val PART_POSTCODE_4 = "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?[0-9]"
            private const val INITIAL_POSTCODE_1 = "^[a-z|A-Z]{1,2}[0-9]"
            private const val INITIAL_POSTCODE_2 = "^[a-z|A-Z]{1,2}[0-9]{1,2}\\s?"
            private const val INITIAL_POSTCODE_3 = "^(n|nw|w|wc|sw|se|ec|e)[0-9]{1,2}[a-z|A-Z]?\\s?"
        }
    }

    companion object {
        /**
         * One handler shared by every instance of the fragment; results come back only through the
         * event handlers.
         */
        private val mHandler: Handler = AddAddressHandler()
        /**
         * The what code that marks query messages, so removeMessages can cancel pending ones.
         */
        private const val EVENT_SEND_ADDRESS_QUERY = 324234
        /**
         * Delay in milliseconds between the last edit and the query being sent.
         */
        private const val EVENT_SEND_ADDRESS_QUERY_HOLD_OFF_PERIOD = 1000
        /**
         * Shortest raw text that schedules a query; getSearchType applies the same 3-character
         * limit after trimming.
         */
        private const val EVENT_SEND_ADDRESS_QUERY_MIN_CHAR_COUNT = 3
    }
}
