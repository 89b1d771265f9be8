/*
 * Shows the result of a newly created order. The order number, order id and pay-by-link flag come
 * from NewOrderController, and the delivery option comes from PrefsController. The system back
 * press and the on-screen back button both clear the order in NewOrderController and then navigate
 * to HomeFragment, so leaving this screen either way discards the order data it displayed.
 */
package com.ralvirex.bookingpoint.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.NewOrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentSuccessBinding
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult

/**
 * Fragment shown after an order has been created. It shows the order number and delivery id,
 * and offers a button that clears the current order and returns to the HomeFragment.
 */

class SuccessFragment : BaseFragment<FragmentSuccessBinding>() {

    /**
     * Assigned in onViewCreated, but the back callback registered in onCreate also reads it, so
     * that callback depends on the view having been created first.
     */
    private lateinit var navController: NavController
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    private val newOrderController: NewOrderController by Bootstrap.service().rootScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back is handled the same way as the on-screen button rather than popping the back stack,
        // so it does not return to the previous order screens.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                newOrderController.clear()
                navController.navigate(R.id.action_SuccessFragment_to_HomeFragment)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSuccessBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ApplicationInstance.setScreen("SuccessFragment", activity)
        navController = NavHostFragment.findNavController(this)

        val orderID = newOrderController.orderID
        val payByLink = newOrderController.payByLink
        val orderNumber = newOrderController.orderNumber

        // When there is no order number, the number field is hidden and the thumbs-up image is
        // shown in its place; the two views are always toggled opposite each other.
        if (orderNumber != null) {
            binding.orderId.text = orderNumber
            binding.orderId.visibility = View.VISIBLE
            binding.thumbsUp.visibility = View.GONE
        } else {
            binding.orderId.visibility = View.GONE
            binding.thumbsUp.visibility = View.VISIBLE
        }
        binding.orderIdTitle.setText(R.string.order_number_field)

        // Branches are checked in order, so pay-by-link wins: payByLink true shows description 1
        // whatever the delivery option, while payByLink null or false with PlanAndBook shows
        // description 2, and any option other than the two named shows description 4.
        when {
            payByLink == true -> {
                binding.successInstruction.setText(R.string.success_description_1)
            }
            prefsController.getBookingPointPreferences().deliveryOption === GetBookingPointPreferencesResult.DeliveryOption.PlanAndBook -> {
                binding.successInstruction.setText(R.string.success_description_2)
            }
            prefsController.getBookingPointPreferences().deliveryOption === GetBookingPointPreferencesResult.DeliveryOption.TrackAndSchedule -> {
                binding.successInstruction.setText(R.string.success_description_3)
            }
            else -> {
                binding.successInstruction.setText(R.string.success_description_4)
            }
        }

        binding.deliveryId.text = "$orderID"

        binding.successPageBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                newOrderController.clear()
                navController.navigate(R.id.action_SuccessFragment_to_HomeFragment)
            }
        })

    }
}
