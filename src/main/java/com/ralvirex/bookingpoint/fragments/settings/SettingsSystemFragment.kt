/*
 * Runs the system settings screen, where switches for auto-booking, auto-printing, auto-accepting
 * and repeating the incoming-order sound write straight to prefsController when toggled. A
 * Bluetooth printer section shows either the paired printer's name or a pair button, decided by
 * settingsController.showPairedPrinter with the hub mode flag. Printer style settings are read
 * from prefsController in onCreateView and written back only when saveStyleSettings is called. A
 * Bluetooth pairing event repeats the same printer check, so the section refreshes after a pair
 * attempt finishes.
 */
package com.ralvirex.bookingpoint.fragments.settings

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.models.PrinterStyleGenericSettings
import com.ralvirex.bookingpoint.controllers.models.PrinterStyleStarSettings
import com.ralvirex.bookingpoint.controllers.models.PrinterStyleSunmiSettings
import com.ralvirex.bookingpoint.databinding.FragmentSettingsSystemBinding
import com.ralvirex.bookingpoint.events.EVENT_BLUETOOTH_PAIR
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.managers.SoundManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import org.greenrobot.eventbus.Subscribe

class SettingsSystemFragment : BaseSettingsFragment<FragmentSettingsSystemBinding>() {
    /**
     * Lateinit style fields are set in onCreateView, so reading them before that throws;
     * saveStyleSettings assigns them back to prefsController.
     */
    lateinit var printerStyleGeneric : PrinterStyleGenericSettings
    lateinit var printerStyleStar : PrinterStyleStarSettings
    lateinit var printerStyleSunmi : PrinterStyleSunmiSettings
    private val itemListController: ItemListController by Bootstrap.service().rootScope.inject()
    private val soundManager: SoundManager by Bootstrap.service().rootScope.inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        printerStyleGeneric = prefsController.printerStyleGeneric
        printerStyleStar = prefsController.printerStyleStar
        printerStyleSunmi = prefsController.printerStyleSunmi

        _binding = FragmentSettingsSystemBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpUi()
    }

    private fun setUpUi() {

        // Switch states are restored before any listener is attached, so restoring them does not
        // write the same values back to preferences.
        binding.autoBookOrderSwitch.isChecked = prefsController.autoBookOrder

        binding.autoPrintSwitch.isChecked = prefsController.autoPrintReceipts
        binding.repeatIncomingOrderSound.isChecked = prefsController.shouldRepeatIncomingJobSound
        binding.autoAcceptOrderSwitch.isChecked = prefsController.autoAccept

        binding.autoBookOrderSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefsController.autoBookOrder = isChecked
        }

        binding.autoPrintSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefsController.autoPrintReceipts = isChecked
        }

        // Runs on both enabling and disabling: the start order number is recomputed from the
        // current incoming jobs before the flag is stored.
        binding.autoAcceptOrderSwitch.setOnCheckedChangeListener { _, isChecked ->
            // Store the order number from which auto-accepting starts, based on the incoming jobs
            val lastReceivedJobKey = itemListController.incomingJobs
            prefsController.lastNoneAutoAcceptJobIdKey =
                settingsController.orderNumberToStartAutoAcceptingFrom(lastReceivedJobKey)
            prefsController.autoAccept = isChecked
        }

        // After unpairing, the UI switches to the pair button right away rather than waiting for a
        // pairing event.
        binding.unpairButton.setOnClickListener {
            settingsController.unpairPrinter()
            hidePrinterAndShowPairButton()
        }

        // Only requests pairing; the UI is updated later in handleEvent when EVENT_BLUETOOTH_PAIR
        // arrives.
        binding.pairPrinterButton.setOnClickListener {
            settingsController.requestPairPrinter()
        }

        binding.repeatIncomingOrderSound.setOnCheckedChangeListener { _, checked ->
            prefsController.shouldRepeatIncomingJobSound = checked
            // Turning repetition off also stops a sound already playing, not just future repeats.
            if (!checked) soundManager.stopSound()
        }
        if (settingsController.showPairedPrinter(isHubModeEnabled)) {
            setupBluetoothPrinterUI()
        }
        else {
            hidePrinterAndShowPairButton()
        }

        // view is non-null here because setUpUi runs from onViewCreated, after onCreateView has
        // returned the root.
        view!!.findViewById<AppCompatButton>(R.id.setPrintNumber).setOnClickListener {
            settingsController.requestShowNumberOfReceiptsDialog()
        }
        setUpPrinterSettings(binding)
    }

    private fun hidePrinterAndShowPairButton() {
        binding.pairPrinterButton.visibility = View.VISIBLE
        binding.pairedPrinterHolder.visibility = View.GONE
        hidePrinterSettings(binding)
    }

    private fun setupBluetoothPrinterUI() {
        // A null default adapter means the device has no Bluetooth, so both the pair button and
        // the printer holder are hidden and a toast explains why.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            EVENT_UI_SHOW_TOAST(
                R.string.print_order_no_bluetooth,
                R.string.print_order_no_bluetooth_message
            )

            binding.pairPrinterButton.visibility = View.GONE
            binding.pairedPrinterHolder.visibility = View.GONE
            return
        }
        binding.pairedPrinterHolder.visibility = View.VISIBLE
        binding.pairPrinterButton.visibility = View.GONE
        // The localized default name is passed in so settingsController can fall back to it.
        binding.pairPrinterName.text = settingsController.getPrinterName(
            getString(R.string.settings_system_default_printers_name))
    }

    fun saveStyleSettings(){
        prefsController.printerStyleGeneric = printerStyleGeneric
        prefsController.printerStyleStar = printerStyleStar
        prefsController.printerStyleSunmi = printerStyleSunmi
    }

    @Subscribe
    fun handleEvent(event: EVENT_BLUETOOTH_PAIR?) {
        // Same decision as in setUpUi; on the paired path the printer settings are set up again so
        // they match the newly paired printer.
        if (settingsController.showPairedPrinter(isHubModeEnabled)) {
            setupBluetoothPrinterUI()
            setUpPrinterSettings(binding)
        } else {
            hidePrinterAndShowPairButton()
        }
    }
}
