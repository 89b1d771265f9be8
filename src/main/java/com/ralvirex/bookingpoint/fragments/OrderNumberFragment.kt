/*
 * Collects the order reference for a new order and chooses the next screen from the booking point
 * preferences. When the shared NewOrderController already holds an address, the field is
 * pre-filled with its stored order number and a one-line summary of name, phone and first address
 * line is shown. The Next button and the keyboard's Go action both lead to goToTotal, which writes
 * the trimmed number back to the controller before navigating. navController is only assigned in
 * onViewCreated, and every back and click handler depends on it.
 */
package com.ralvirex.bookingpoint.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.NewOrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentOrderNumberBinding
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Utility
import com.ralvirex.bookingpoint.webresult.EnhancedAddress
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult

/**
 * A simple [Fragment] subclass as the destination in the navigation.
 */
class OrderNumberFragment : BaseFragment<FragmentOrderNumberBinding>() {
    /**
     * Set in onViewCreated; the back callback and click listeners read it, so they need the view
     * to have been created first.
     */
    private lateinit var navController: NavController
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    private val newOrderController: NewOrderController by Bootstrap.service().rootScope.inject()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so system back always pops this fragment's back stack entry
        // rather than using the activity's default handling.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            public override fun handleOnBackPressed() {
                navController.popBackStack()
            }
        }
        // Passing the fragment as lifecycle owner ties the callback to this fragment's lifecycle,
        // so it stops intercepting back once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher
                .addCallback(this, callback)
    }

    public override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrderNumberBinding.inflate(inflater)
        return binding.getRoot()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen("OrderNumberFragment", activity)
        Bus.registerSubscriber(this)
        navController = NavHostFragment.findNavController(this)
        // The summary and pre-filled number depend on an address already being chosen; with a null
        // address both views keep their layout defaults.
        val address: EnhancedAddress? = newOrderController.address
        if (address != null) {
            val fullName = newOrderController.fullName
            val phoneNumber = newOrderController.phoneNumber
            val orderNumber = newOrderController.orderNumber
            binding.number.setText(orderNumber)
            // For example, a full name, a phone number and an address whose first line is "1 High
            // St" come out as "name, phone, 1 High St".
            binding.orderSummary.text =
            String.format("%s, %s, %s", fullName, phoneNumber, address.getAddressFirstLine())
        }
        binding.orderNumberPageBack.setOnClickListener(View.OnClickListener {
            navController.popBackStack()
        })
        binding.nextButton.setOnClickListener(View.OnClickListener {
            goToTotal()
        })
        // Returning true marks the Go action as handled; any other action, or an empty field,
        // returns false so the editor's default behaviour still runs.
        binding.number.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (binding.number.length() > 0) {
                    goToTotal()
                    return@OnEditorActionListener true
                }
            }
            false
        })
        // The trim predicate removes every character at or below a space, including control
        // characters, so a field holding only "   " gives "" and leaves Next disabled.
        binding.nextButton.isEnabled = !binding.number.text.toString().trim { it <= ' ' }.isEmpty()
        // Add a TextChangedListener to binding.number to enable/disable binding.nextButton
        // based upon whether binding.number contains any non-whitespace characters.
        binding.number.addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after each edit, so Next stays enabled exactly while the field contains a
            // non-blank character.
            public override fun afterTextChanged(s: Editable) {
                binding.nextButton.isEnabled = !binding.number.text.toString().trim { it <= ' ' }.isEmpty()
            }
        })
    }

    /**
     * Logs the event, stores the trimmed number in the shared controller so later screens read the
     * same value, hides the keyboard, then branches on the delivery option.
     */
    private fun goToTotal() {
        ApplicationInstance.getAnalytics().logEvent("ORDER_NUMBER_SET", Bundle())
        newOrderController.orderNumber = binding.number.text.toString().trim { it <= ' ' }
        Utility.hideKeyboard(binding.number)
        // Only the PlanAndBook delivery option goes on to the total screen; every other option
        // goes straight to confirmation.
        if (prefsController.bookingPointPreferences.deliveryOption == GetBookingPointPreferencesResult.DeliveryOption.PlanAndBook) {
            if (prefsController.bookingPointPreferences.paymentType == GetBookingPointPreferencesResult.PaymentType.InvoiceAccount) {
                Utility.hideKeyboard(binding.number)
            }
            navController.navigate(R.id.action_OrderNumberFragment_to_TotalFragment)
        } else {
            Utility.hideKeyboard(binding.number)
            navController.navigate(R.id.action_OrderNumberFragment_to_ConfirmFragment)
        }
    }
}
