/*
 * Acts as a loading gate that makes sure both booking point settings and app settings are fresh
 * before the home screen opens. getPrefs starts whichever download is still needed, and the
 * results come back as bus events to the @Subscribe handlers. The handlers then continue the
 * chain, navigate home, or reveal a retry button. Booking point settings are always checked first.
 * After a successful booking point response, app settings are downloaded only for delivery-type
 * booking points.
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
import com.ralvirex.bookingpoint.databinding.FragmentPreferencesBinding
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_DOWNLOADED
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_ERROR
import com.ralvirex.bookingpoint.events.EVENT_GET_PREFERENCES_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult
import org.greenrobot.eventbus.Subscribe

/**
 * A simple [Fragment] subclass as a destination in the navigation.
 */
class PreferencesFragment : BaseFragment<FragmentPreferencesBinding>() {
    private lateinit var navController: NavController
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callback, which is always enabled, is overriden to NOT do anything
        // when back button is clicked
        object : OnBackPressedCallback(true) {
            public override fun handleOnBackPressed() {
                // Do nothing
            }
        }.also {
            // The callback is added with the fragment as lifecycle owner, so back is blocked only
            // while this loading screen exists.
            requireActivity().onBackPressedDispatcher.addCallback(this, it)
        }
    }

    public override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreferencesBinding.inflate(inflater)
        return binding.getRoot()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen("PreferencesFragment", activity)
        Bus.registerSubscriber(this)
        navController = NavHostFragment.findNavController(this)
        // Every time the view is created it checks freshness again, so a return to this screen can
        // skip straight to home.
        getPrefs()
        binding.retryButton.setOnClickListener(View.OnClickListener {
            getPrefs()
        })
    }

    /**
     * Shows the spinner and hides retry before the check, so a retry tap gives the same visual
     * state as the first attempt. If both settings are already fresh, no download starts and the
     * screen navigates home at once.
     */
    private fun getPrefs() {
        binding.loadingProgressBar.visibility = View.VISIBLE
        binding.retryButton.visibility = View.GONE
        if (!prefsController.isBookingPointSettingsFresh) {
            // Booking point preferences are not fresh so download them
            prefsController.downloadBookingPointPreferences()
        } else if (!prefsController.isAppSettingsFresh) {
            // App preferences are not fresh so download them
            prefsController.downloadAppPreferences()
        } else {
            // We have recent settings
            navController.navigate(R.id.action_PreferencesFragment_to_homeFragment)
        }
    }

    /**
     * The three handlers share a name, and the event bus picks one by its parameter's event type.
     */
    @Subscribe
    public fun handleGetPreferencesEvent(eventGetPreferencesResponse: EVENT_GET_PREFERENCES_RESPONSE) {
        if (eventGetPreferencesResponse.isSuccess) {
            // Check what type of booking point we have and if necessary take appropriate action
            val bookingPointPreferences: GetBookingPointPreferencesResult.BookingPoint = prefsController.getBookingPointPreferences()
            val type: GetBookingPointPreferencesResult.Type = bookingPointPreferences.getType()
            // Only Delivery and ManagedDelivery booking points continue to the app settings
            // download; any other type ends the chain here.
            if (type == GetBookingPointPreferencesResult.Type.Delivery || type == GetBookingPointPreferencesResult.Type.ManagedDelivery) {
                // We have a delivery booking point so now download additional settings
                prefsController.downloadAppPreferences()
            } else {
                // For a non-delivery type, both spinner and retry are hidden and the toast event
                // is built with the not-delivery title and message.
                binding.loadingProgressBar.visibility = View.GONE
                binding.retryButton.visibility = View.GONE
                EVENT_UI_SHOW_TOAST(R.string.error_not_delivery_title, R.string.error_not_delivery_message)
            }
        } else {
            // A failed booking point response reveals retry, and tapping it runs getPrefs again.
            binding.loadingProgressBar.visibility = View.GONE
            binding.retryButton.visibility = View.VISIBLE
        }
    }

    @Subscribe
    public fun handleGetPreferencesEvent(eventGetPreferencesResponse: EVENT_APP_PREFERENCES_DOWNLOADED) {
        // Country codes are built from the freshly downloaded settings before navigation, so the
        // order screens that follow can use them.
        Bootstrap.service().rootScope.get<NewOrderController>().buildCountryCodes()

        val bundle = Bundle()
        // Records the delivery option's enum name under "MODE", for example "PlanAndBook".
        bundle.putString("MODE", prefsController.bookingPointPreferences.deliveryOption.name)
        ApplicationInstance.getAnalytics().logEvent("APP_MODE", bundle)

        navController.navigate(R.id.action_PreferencesFragment_to_homeFragment)
    }

    @Subscribe
    public fun handleGetPreferencesEvent(eventGetPreferencesResponse: EVENT_APP_PREFERENCES_ERROR) {
        // An app settings failure leaves the screen waiting on retry, which runs the freshness
        // check again from the start.
        binding.loadingProgressBar.visibility = View.GONE
        binding.retryButton.visibility = View.VISIBLE
    }
}
