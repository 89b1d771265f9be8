/*
 * Collects the buyer's phone number and name for a new order and hands them to the shared order
 * controller before moving on to delivery. While a number is typed, the address controller is
 * asked for a customer search. The results come back as an event that refills the suggestion
 * adapter, and picking a suggestion fills in the name and keeps that customer's address. The
 * country spinner supplies the dial code that prefixes the stored number and the country ID sent
 * with each search. On first creation, values already held by the order controller are written
 * back into the fields, and the system back action clears the order.
 */
package com.ralvirex.bookingpoint.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.adapters.CountryFlagAdapter
import com.ralvirex.bookingpoint.controllers.AddressController
import com.ralvirex.bookingpoint.controllers.NewOrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentBuyerDetailsBinding
import com.ralvirex.bookingpoint.events.EVENT_CUSTOMER_SEARCH_RESPONSE
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Utility
import com.ralvirex.bookingpoint.webresult.CustomerSearchResult.Customer
import com.ralvirex.bookingpoint.webresult.EnhancedAddress
import com.ralvirex.bookingpoint.webresult.PopularAddress
import org.greenrobot.eventbus.Subscribe

class BuyerDetailsFragment : BaseFragment<FragmentBuyerDetailsBinding>(), OnItemSelectedListener {

    private val addressController: AddressController by Bootstrap.service().rootScope.inject()
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    private val newOrderController : NewOrderController by Bootstrap.service().rootScope.inject()

    private var navController: NavController? = null

    /**
     * Address taken from a picked suggestion or preloaded from the order controller; goToDelivery
     * writes it only when non-null, so an address already stored in the order is kept if none was
     * picked.
     */
    private var address: EnhancedAddress? = null
    private var autoSuggestAdapter: AutoSuggestAdapter? = null
    /**
     * Set to true once a suggestion is picked and never reset here; it is sent with the
     * ORDER_BUYER_SET analytics event.
     */
    private var cli : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // System back clears the whole order before leaving, while the on-screen back button in
        // onViewCreated only pops the back stack.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    newOrderController.clear()
                    navController!!.popBackStack()
                }
            }

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBuyerDetailsBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = NavHostFragment.findNavController(this)

        binding.buyerDetailsPageBack.setOnClickListener { //navigate to previous Page
            Utility.hideKeyboard(binding.root)
            navController!!.popBackStack()
        }

        binding.nextButton.setOnClickListener {
            goToDelivery()
        }

        // Same rule as in both text watchers: Next is enabled only when both telephone and name
        // are non-empty.
        binding.nextButton.isEnabled = binding.telephone.length() > 0 && binding.name.length() > 0
        binding.countryCaret.setOnClickListener { binding.country.performClick() }

        val flag_adapter = CountryFlagAdapter(requireContext(), newOrderController, prefsController, true)
        binding.country.adapter = flag_adapter
        // The default selection is made before this fragment becomes the selection listener, so
        // the dial code label is filled directly on the next line.
        binding.country.setSelection(flag_adapter.defaultPosition())
        binding.intDialCode.setText((binding.country.selectedItem as CountryFlagAdapter.Entry?)?.name)
        binding.country.onItemSelectedListener = this

        autoSuggestAdapter = AutoSuggestAdapter(requireActivity())
        binding.telephone.setAdapter(autoSuggestAdapter)
        binding.telephone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // More than two characters starts a new search on every edit. The reply arrives
                // later through eventSearchCustomer, and shorter input empties the suggestions at
                // once.
                if (editable.length > 2) {
                    // The search uses the international form from the telephone getter, not the
                    // raw field text.
                    addressController.customerSearch(telephone, countryID)
                } else {
                    autoSuggestAdapter!!.setData(ArrayList())
                }
                binding.nextButton.isEnabled = binding.telephone.length() > 0 && binding.name.length() > 0
            }
        })

        binding.name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                binding.nextButton.isEnabled = binding.telephone.length() > 0 && binding.name.length() > 0
            }
        })

        binding.telephone.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            cli = true
            // The picked customer's name replaces the name field, and its address is kept for
            // goToDelivery.
            val c = autoSuggestAdapter!!.getObject(position)
            binding.name.setText(c.fullName)
            address = c.address as EnhancedAddress?
            Utility.hideKeyboard(binding.telephone)
        }

        binding.name.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO && binding.telephone.length() > 0 && binding.name.length() > 0) {
                goToDelivery()
                return@setOnEditorActionListener true
            }
            false
        }

        // Stored order values are pushed into the views only on first creation, not when state is
        // being restored.
        if (savedInstanceState == null) {
            if (newOrderController.address != null) {
                address = newOrderController.address
            }
            val fullName = newOrderController.fullName
            if (fullName != null) {
                binding.name.setText(fullName)
            }
            val telephone = newOrderController.phoneNumber
            val countryCode = newOrderController.countryCode
            if (telephone != null && countryCode != null) {
                // For example, with dial code "+44" and stored number "+447911", the field shows
                // "07911". replace swaps every occurrence of the dial code, not just the leading
                // one.
                val dialCode = newOrderController.getDialCode(countryCode)!!
                // Turns the stored international number back into the local form shown in the
                // field by swapping the dial code for a single "0". The country is selected
                // first, so the customer search that the number starts uses its dial code.
                binding.country.setSelection(flag_adapter.getPosition(countryCode))
                binding.telephone.setText(telephone.replace(dialCode, "0"))
            }
        }
    }

    /**
     * Logs the event, copies the fields into the order controller, and only then navigates, so the
     * delivery screen finds the details already stored.
     */
    private fun goToDelivery() {
        val bundle = Bundle()
        bundle.putBoolean("CLI", cli)
        ApplicationInstance.getAnalytics().logEvent("ORDER_BUYER_SET", bundle)

        if (address != null) {
            newOrderController.address = address!!
        }
        newOrderController.fullName = binding.name.text.toString()
        newOrderController.phoneNumber = telephone
        newOrderController.countryCode = (binding.country.selectedItem as CountryFlagAdapter.Entry).code
        Utility.hideKeyboard(binding.root)
        navController!!.navigate(R.id.action_BuyerDetailsFragment_to_DeliveryFragment)
    }

    /**
     * Drops the adapters before the view is torn down.
     */
    override fun onDestroyView() {
        binding.country.adapter = null
        autoSuggestAdapter = null

        super.onDestroyView()
    }

    /**
     * Builds the international number from the selected entry's name and the typed digits with all
     * leading zeros removed. For example, "+44" and "007911" give "+447911", and an empty field
     * gives just "+44".
     */
    private val telephone: String
        get() {
            val countryCodeStr: String = (binding.country.selectedItem as CountryFlagAdapter.Entry).name
            val phoneNumber = binding.telephone.text.toString()
            val phoneNumberNoZeros = phoneNumber.replace("^0+".toRegex(), "")

            return String.format("%s%s", countryCodeStr, phoneNumberNoZeros)
        }

    /**
     * Looks up the ID for the selected entry's code; it may be null if the controller has no
     * match.
     */
    private val countryID: String?
        get() = newOrderController.getCountryID((binding.country.selectedItem as CountryFlagAdapter.Entry).code)

    /**
     * Keeps the dial code label in step with the spinner.
     */
    override fun onItemSelected(parent: AdapterView<*>, itemView: View?, position: Int, id: Long) {
        val countryCodeStr: String = (parent.selectedItem as CountryFlagAdapter.Entry).name
        binding.intDialCode.setText(countryCodeStr)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Called through EventBus when a search reply is posted, and replaces the suggestions
     * wholesale.
     */
    @Subscribe
    fun eventSearchCustomer(searchResponse: EVENT_CUSTOMER_SEARCH_RESPONSE) {
        autoSuggestAdapter!!.setData(searchResponse.customerList)
    }

    /**
     * Shows the customers from the latest search as telephone suggestions. The server search does
     * the matching, so this adapter never narrows the list itself.
     */
    class AutoSuggestAdapter(private val context: Context): BaseAdapter(), Filterable {
        private val listData: MutableList<Customer> = ArrayList()

        fun setData(list: List<Customer>) {
            listData.clear()
            listData.addAll(list)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return listData.size
        }

        /**
         * The text view turns a picked item into field text through the filter's default string
         * conversion, so Customer.toString() is what lands in the telephone field.
         */
        override fun getItem(position: Int): String {
            return listData[position].toString()
        }

        override fun getItemId(position: Int): Long {
            // Derived from the customer's hash code, so customers with equal hashes share an id.
            return listData[position].hashCode().toLong()
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getResultView(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getResultView(position, convertView, parent)
        }

        /**
         * Reuses convertView when given. The same row layout serves both the dropdown and the main
         * view.
         */
        private fun getResultView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.customer_search_result, parent, false)
            val phoneNumber = row.findViewById<TextView>(R.id.phoneNumber)
            val name = row.findViewById<TextView>(R.id.name)
            val address = row.findViewById<TextView>(R.id.address)
            phoneNumber.text = listData[position].nicePhoneNumber
            name.text = listData[position].fullName
            val addr: PopularAddress = listData[position].address
            address.text = addr.addressLines
            return row
        }

        fun getObject(position: Int): Customer {
            return listData[position]
        }

        /**
         * performFiltering ignores the constraint text and passes the current list through
         * whenever a constraint is present. A null constraint yields a count of zero.
         */
        override fun getFilter(): Filter {
            return object : Filter() {
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    val filterResults = FilterResults()
                    if (constraint != null) {
                        filterResults.values = listData
                        filterResults.count = listData.size
                    }
                    return filterResults
                }

                override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                    // A non-empty result refreshes the rows, and an empty one invalidates the data
                    // set.
                    if (results.count > 0) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }
            }
        }
    }
}
