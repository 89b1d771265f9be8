/*
 * Shows the stored booking-point preferences as editable contact, website, hours and description
 * fields, adds one switch row per service, and saves them back. onViewCreated fills the fields and
 * inflates the service rows, which are kept in serviceViewList and tagged with their service
 * names. saveSettings later reads the switches back through those tags. While a save runs, the
 * save button is dimmed and unclickable, and only the error event handler makes it usable again.
 */
package com.ralvirex.bookingpoint.fragments.settings

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.FragmentSettingsGeneralBinding
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_ERROR
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_UPLOADED
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.webresult.GetBookingPointPreferencesResult
import com.google.android.material.switchmaterial.SwitchMaterial
import org.greenrobot.eventbus.Subscribe

class SettingsGeneralFragment :
    BaseSettingsFragment<FragmentSettingsGeneralBinding>() {
    /**
     * Holds one inflated row per service in enum order, each tagged with its service name.
     * saveSettings reads these rows to learn which switches are on.
     */
    private val serviceViewList = mutableListOf<View>()

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsGeneralBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // addServices looks up the services container through requireView, so it can only run once
        // the view exists, which is why it is called here rather than from onCreateView.
        setUpUi()
        addServices()
    }
    //endregion

    //region Configure UI
    private fun setUpUi() {
        val preferences = prefsController.getBookingPointPreferences()

        // The text property of these EditText fields is typed Editable, so each stored string is
        // wrapped in a SpannableStringBuilder.
        binding.contactNumber.text = SpannableStringBuilder(preferences.phoneNumber)
        binding.website.text = SpannableStringBuilder(preferences.website)
        binding.openingHours.text = SpannableStringBuilder(preferences.openingHours)
        binding.description.text = SpannableStringBuilder(preferences.websiteDescription)

        binding.saveButton.setOnClickListener {
            // Blocks repeated taps while a save is in flight. Neither this listener nor the
            // success handler undoes this; only the error handler restores clickability and full
            // alpha.
            binding.saveButton.isClickable = false
            binding.saveButton.alpha = 0.5F
            saveSettings()
        }
    }

    private fun addServices() {
        val inflater =  LayoutInflater.from(activity as Context)

        for (service in GetBookingPointPreferencesResult.Service.values()) {
            // The row is inflated with the container as parent so it gets matching layout params,
            // but it is not attached here because addView attaches it below.
            val view = inflater.inflate(R.layout.item_serivce_switch, requireView().findViewById(R.id.services), false)

            view.findViewById<ImageView>(R.id.toggle_icon).setImageResource(service.icon)
            view.findViewById<TextView>(R.id.toggle_title).text = getString(service.title)
            view.findViewById<TextView>(R.id.toggle_description).text = getString(service.description)

            val switch = view.findViewById<SwitchMaterial>(R.id.toggle)
            // Preferences are read again for every service. A switch starts checked only when the
            // stored service list contains that service.
            switch.isChecked = prefsController.getBookingPointPreferences().services.contains(service)

            // saveSettings uses this tag to match a row back to its service.
            view.tag = service.name

            serviceViewList.add(view)
            requireView().findViewById<LinearLayout>(R.id.services).addView(view)
        }
    }
    //endregion

    //region Interaction
    private fun saveSettings() {
        binding.savingProgressBar.visibility = View.VISIBLE

        val changedServiceList = mutableListOf<GetBookingPointPreferencesResult.Service>()

        // The outer loop runs over the enum and rows are matched by tag, so the saved list follows
        // enum order. For example, with three services where only the second and third switches
        // are on, the list becomes [second, third].
        for (service in GetBookingPointPreferencesResult.Service.values()) {
            for (view in serviceViewList) {
                val switch = view.findViewById<SwitchMaterial>(R.id.toggle)

                if (view.tag == service.name) {
                    if (switch.isChecked) {
                        changedServiceList.add(service)
                    }
                }
            }
        }

        // The stored id is reused, the four fields are read as they are now, and the checked
        // services are passed as a new ArrayList.
        prefsController.updateBookingPointPreferences(
            prefsController.getBookingPointPreferences().id,
            requireView().findViewById<EditText>(R.id.contactNumber).text.toString(),
            requireView().findViewById<EditText>(R.id.website).text.toString(),
            requireView().findViewById<EditText>(R.id.openingHours).text.toString(),
            requireView().findViewById<EditText>(R.id.description).text.toString(),
            ArrayList(changedServiceList)
        )
    }
    //endregion

    //region Handle Event Bus
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleEvent(event: EVENT_APP_PREFERENCES_UPLOADED) {
        binding.savingProgressBar.visibility = View.GONE
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleEvent(event: EVENT_APP_PREFERENCES_ERROR) {
        binding.saveButton.isClickable = true
        binding.saveButton.alpha = 1F
        binding.savingProgressBar.visibility = View.GONE

        EVENT_UI_SHOW_TOAST(
            resources.getString(R.string.error_save_pref),
            resources.getString(R.string.error_check_and_try_again)
        )
    }
    //endregion
}
