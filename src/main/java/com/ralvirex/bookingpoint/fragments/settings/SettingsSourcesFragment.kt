/*
 * Shows the stored Yelo integration settings and, when integration settings are editable, lets the
 * user save changes. On view creation the section is either hidden with a toast or filled from
 * prefsController.bookingPointPreferences. An editable form adds a save button that locks itself
 * and hands the values to prefsController.updateYeloIntegration. The two EventBus handlers close
 * the save cycle: success only hides the progress bar, while an error also unlocks the button and
 * builds a toast event.
 */
package com.ralvirex.bookingpoint.fragments.settings

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.FragmentSettingsSourcesBinding
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_ERROR
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_UPLOADED
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import org.greenrobot.eventbus.Subscribe

class SettingsSourcesFragment : BaseSettingsFragment<FragmentSettingsSourcesBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FragmentSettingsSourcesBinding.inflate(inflater)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpUi()
    }

    private fun setUpUi() {

        // The section is hidden only when integration is off and editing is not allowed; if either
        // is true, the stored values are shown.
        if( !prefsController.bookingPointPreferences.enableYeloIntegration && !prefsController.integrationSettings.areEditabled) {
            binding.yeloHolder.visibility = View.GONE

            Toast
                .makeText(ApplicationInstance.getContext(),
                    getString(R.string.settings_sources_no_sources),
                    Toast.LENGTH_SHORT)
                .show()
        } else {

            binding.settingsSourcesYeloEnabled.isChecked = prefsController.bookingPointPreferences.enableYeloIntegration
            binding.settingsSourcesStoreIdKey.text = SpannableStringBuilder(prefsController.bookingPointPreferences.yeloStoreId)
            binding.settingsSourcesApiKey.text = SpannableStringBuilder(prefsController.bookingPointPreferences.yeloApiKey)

            if( prefsController.integrationSettings.areEditabled )
            {
                binding.saveButton.visibility = View.VISIBLE
                // Tapping save disables and dims the button to half opacity so a second save
                // cannot start while one is in progress. Only the error handler re-enables it.
                binding.saveButton.setOnClickListener { view ->
                    binding.saveButton.isClickable = false
                    binding.saveButton.alpha = 0.5f
                    binding.savingProgressBar.visibility = View.VISIBLE

                    // Starts from the stored flag so a hidden switch cannot overwrite the saved
                    // enable state with its default.
                    var isChecked: Boolean = prefsController.bookingPointPreferences.enableYeloIntegration
                    if(binding.settingsSourcesYeloEnabled.visibility == View.VISIBLE) {
                        isChecked = binding.settingsSourcesYeloEnabled.isChecked;
                    }

                    prefsController.updateYeloIntegration(binding.settingsSourcesStoreIdKey.text.toString(), binding.settingsSourcesApiKey.text.toString(), isChecked)
                }

            }
            else {
                // Read-only mode: the fields stay visible but cannot be edited, and there is no
                // save button.
                binding.settingsSourcesStoreIdKey.isEnabled = false
                binding.settingsSourcesApiKey.isEnabled = false
                binding.saveButton.visibility = View.GONE
            }
        }

    }

    @Subscribe
    fun handleEvent(event: EVENT_APP_PREFERENCES_UPLOADED) {
        // After a successful upload the button stays dimmed and unclickable; only the progress bar
        // is cleared.
        binding.savingProgressBar.visibility = View.GONE
    }

    @Subscribe
    fun handleEvent(event: EVENT_APP_PREFERENCES_ERROR) {
        binding.savingProgressBar.visibility = View.GONE

        // Restores the button to full opacity and clickable so the user can retry the save.
        binding.saveButton.isClickable = true
        binding.saveButton.alpha = 1.0f

        val title = resources.getString(R.string.error_save_pref)
        val message = resources.getString(R.string.error_check_and_try_again)
        EVENT_UI_SHOW_TOAST(title, message)

    }

}
