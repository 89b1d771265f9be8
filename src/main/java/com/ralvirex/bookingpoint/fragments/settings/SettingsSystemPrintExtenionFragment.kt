/*
 * Builds the printer part of the system settings screen as extension functions on
 * SettingsSystemFragment. setUpPrinterSettings shows the holder only when a paired printer exists.
 * It then inflates one of three layouts by printer type, adds it to the holder and passes it to
 * the matching setup function. Each setup function copies the fragment's printerStyle object for
 * that printer into the controls, then attaches listeners that write edits back into the same
 * object and call saveStyleSettings. Because the initial values are set before any listener is
 * attached, loading the screen does not write back through these listeners.
 */
package com.ralvirex.bookingpoint.fragments.settings

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.FragmentSettingsSystemBinding
import com.ralvirex.bookingpoint.databinding.FragmentSettingsSystemGenricPrinterBinding
import com.ralvirex.bookingpoint.databinding.FragmentSettingsSystemStarPrinterBinding
import com.ralvirex.bookingpoint.databinding.FragmentSettingsSystemSunmiPrinterBinding
import com.ralvirex.bookingpoint.managers.PrinterType
import com.google.android.material.slider.LabelFormatter

fun SettingsSystemFragment.setUpPrinterSettings(binding: FragmentSettingsSystemBinding)
{
    // Without a paired printer the function returns before touching the holder, so its visibility
    // and children stay as they were.
    if(!settingsController.hasPairedPrinter())
    {
        return
    }
    // Each call appends a new child view, and nothing here clears the holder first. If the type
    // matches none of the three branches, the holder is shown but stays empty.
    binding.printerSettingsHolder.isVisible = true
    if(settingsController.getPrinterType() == PrinterType.GENERIC) {
        // The layout is inflated without a parent and then attached by addView, so the holder's
        // own layout parameters decide its placement.
        val printHolder = FragmentSettingsSystemGenricPrinterBinding.inflate(
            LayoutInflater.from(context)
        )
        binding.printerSettingsHolder.addView(printHolder.root)
        setUpGenericPrinterSettings(printHolder)
    }
    else if (settingsController.getPrinterType() == PrinterType.STAR_MICRONICS)
    {
        val printHolder = FragmentSettingsSystemStarPrinterBinding.inflate(
            LayoutInflater.from(context)
        )
        binding.printerSettingsHolder.addView(printHolder.root)
        setUpStarPrinterSettings(printHolder)
    }
    else if (settingsController.getPrinterType() == PrinterType.SUNMI)
    {
        val printHolder = FragmentSettingsSystemSunmiPrinterBinding.inflate(
            LayoutInflater.from(context)
        )
        binding.printerSettingsHolder.addView(printHolder.root)
        setUpSunmiPrinterSettings(printHolder)
    }
}

fun SettingsSystemFragment.setUpGenericPrinterSettings(binding: FragmentSettingsSystemGenricPrinterBinding)
{
    // This single formatter is shared by all six sliders. It truncates the slider value to an Int
    // and shows the "off" string for 0, so 2.7f is shown as "2" and 0f as off.
    val formatter = LabelFormatter { value ->
        val validVal = value.toInt()
        if(validVal == 0) return@LabelFormatter getString(R.string.printed_receipts_off)
        return@LabelFormatter validVal.toString()
    }
    binding.deliveryNotesPrintSlider.setLabelFormatter(formatter)
    binding.deliveryDetailsPrintSlider.setLabelFormatter(formatter)
    binding.headerPrintSlider.setLabelFormatter(formatter)
    binding.priceTotalPrintSlider.setLabelFormatter(formatter)
    binding.requestedTimePrintSlider.setLabelFormatter(formatter)
    binding.itemsPrintSlider.setLabelFormatter(formatter)

    // Stored print values are zero-based sizes, and the slider position is the stored value plus
    // 1, which keeps slider position 0 free to mean off. For example, a stored 1f puts the slider
    // at 2f, and the label shows "2" because substringBefore('.') trims "2.0".
    if(printerStyleGeneric.showDeliveryDetails)
    {
        val value = printerStyleGeneric.deliveryDetailsPrintValue + 1
        binding.deliveryDetailsPrintSlider.value = value
        binding.deliveryDetailsLabel.text = getString(R.string.printed_receipts_font_size_delivery_address) + " : " + value.toString().substringBefore('.')
    }
    else
    {
        binding.deliveryDetailsLabel.text = getString(R.string.printed_receipts_font_size_delivery_address) + " : " + getString(
            R.string.printed_receipts_off)
        // A hidden section forces the slider to 0 whatever size is stored, so the stored size is
        // not shown until the user moves the slider again.
        binding.deliveryDetailsPrintSlider.value = 0f
    }

    if(printerStyleGeneric.showHeader)
    {
        val value = printerStyleGeneric.headerPrintValue + 1
        binding.headerPrintSlider.value = value
        binding.headerLabel.text = getString(R.string.printed_receipts_font_size_header) + " : " + value.toString().substringBefore('.')
    }
    else
    {
        binding.headerLabel.text = getString(R.string.printed_receipts_font_size_header) + " : " + getString(R.string.printed_receipts_off)
        binding.headerPrintSlider.value = 0f
    }

    if(printerStyleGeneric.showPriceTotal)
    {
        val value = printerStyleGeneric.priceTotalPrintValue + 1
        binding.priceTotalPrintSlider.value = value
        binding.deliveryPricesLabel.text = getString(R.string.printed_receipts_font_size_price_total) + " : " + value.toString().substringBefore('.')
    }
    else
    {
        binding.deliveryPricesLabel.text = getString(R.string.printed_receipts_font_size_price_total) + " : " + getString(
            R.string.printed_receipts_off)
        binding.priceTotalPrintSlider.value = 0f
    }

    if(printerStyleGeneric.showRequiredTime)
    {
        val value = printerStyleGeneric.requiredTimePrintValue + 1
        binding.requestedTimePrintSlider.value = value
        binding.requestedTimeLabel.text = getString(R.string.printed_receipts_font_size_requested_time) + " : " + value.toString().substringBefore('.')
    }
    else
    {
        binding.requestedTimeLabel.text = getString(R.string.printed_receipts_font_size_requested_time) + " : " + getString(R.string.printed_receipts_off)
        binding.requestedTimePrintSlider.value = 0f
    }

    if(printerStyleGeneric.showItems)
    {
        val value = printerStyleGeneric.itemsPrintValue + 1
        binding.itemsPrintSlider.value = value
        binding.itemsLabel.text = getString(R.string.printed_receipts_font_size_item_list) + " : " + value.toString().substringBefore('.')
    }
    else
    {
        binding.itemsLabel.text = getString(R.string.printed_receipts_font_size_item_list) + " : " + getString(R.string.printed_receipts_off)
        binding.itemsPrintSlider.value = 0f
    }

    if(printerStyleGeneric.showDeliveryNotes)
    {
        val value = printerStyleGeneric.deliveryNotesPrintValue + 1
        binding.deliveryNotesPrintSlider.value = value
        binding.deliveryNotesLabel.text = getString(R.string.printed_receipts_font_size_delivery_notes) + " : " + value.toString().substringBefore('.')
    }
    else
    {
        binding.deliveryNotesLabel.text = getString(R.string.printed_receipts_font_size_delivery_notes) + " : " + getString(
            R.string.printed_receipts_off)
        binding.deliveryNotesPrintSlider.value = 0f
    }

    // The model changes only for user drags. Position 0 turns the section off and resets its
    // stored size to 0f, while any other position stores value - 1, so slider 3f saves 2f. Here
    // saveStyleSettings sits outside the fromUser check, so it also runs for programmatic changes
    // to the slider value.
    binding.deliveryDetailsPrintSlider.addOnChangeListener{_, value, fromUser ->
        if(fromUser)
        {
            if(value == 0f)
            {
                printerStyleGeneric.deliveryDetailsPrintValue = 0f
                printerStyleGeneric.showDeliveryDetails = false
                binding.deliveryDetailsLabel.text = getString(R.string.printed_receipts_font_size_delivery_address) + " : " + getString(
                    R.string.printed_receipts_off)
            }
            else
            {
                printerStyleGeneric.showDeliveryDetails = true
                binding.deliveryDetailsLabel.text = getString(R.string.printed_receipts_font_size_delivery_address) + " : " + value.toString().substringBefore('.')
                printerStyleGeneric.deliveryDetailsPrintValue = value - 1
            }
        }
        saveStyleSettings()
    }

    // Follows the same mapping as the delivery details slider, including saving on every change
    // whether or not it comes from the user.
    binding.headerPrintSlider.addOnChangeListener{_, value, fromUser ->
        if(fromUser)
        {
            if(value == 0f)
            {
                printerStyleGeneric.headerPrintValue = 0f
                printerStyleGeneric.showHeader = false
                binding.headerLabel.text = getString(R.string.printed_receipts_font_size_header) + " : " + getString(R.string.printed_receipts_off)
            }
            else
            {
                printerStyleGeneric.showHeader = true
                binding.headerLabel.text = getString(R.string.printed_receipts_font_size_header) + " : " + value.toString().substringBefore('.')
                printerStyleGeneric.headerPrintValue = value - 1
            }
        }
        saveStyleSettings()
    }

    // This slider writes to the deliveryPricesLabel, and it uses the price total fields for show
    // and size. Its saving behaves as in the two sliders above.
    binding.priceTotalPrintSlider.addOnChangeListener{_, value, fromUser ->
        if(fromUser)
        {
            if(value == 0f)
            {
                printerStyleGeneric.priceTotalPrintValue = 0f
                printerStyleGeneric.showPriceTotal = false
                binding.deliveryPricesLabel.text = getString(R.string.printed_receipts_font_size_price_total) + " : " + getString(
                    R.string.printed_receipts_off)
            }
            else
            {
                printerStyleGeneric.showPriceTotal = true
                binding.deliveryPricesLabel.text = getString(R.string.printed_receipts_font_size_price_total) + " : " + value.toString().substringBefore('.')
                printerStyleGeneric.priceTotalPrintValue = value - 1
            }
        }
        saveStyleSettings()
    }

    // From this slider on, saveStyleSettings runs inside the fromUser check, so only user changes
    // are saved. The off and value - 1 mapping is the same as above.
    binding.requestedTimePrintSlider.addOnChangeListener{_, value, fromUser ->
        if(fromUser)
        {
            if(value == 0f)
            {
                printerStyleGeneric.requiredTimePrintValue = 0f
                printerStyleGeneric.showRequiredTime = false
                binding.requestedTimeLabel.text = getString(R.string.printed_receipts_font_size_requested_time) + " : " + getString(
                    R.string.printed_receipts_off)
            }
            else
            {
                printerStyleGeneric.showRequiredTime = true
                binding.requestedTimeLabel.text = getString(R.string.printed_receipts_font_size_requested_time) + " : " + value.toString().substringBefore('.')
                printerStyleGeneric.requiredTimePrintValue = value - 1
            }
            saveStyleSettings()
        }
    }

    // Uses the same mapping and save rule as the requested time slider, applied to the item list
    // fields.
    binding.itemsPrintSlider.addOnChangeListener{_, value, fromUser ->
        if(fromUser)
        {
            if(value == 0f)
            {
                printerStyleGeneric.itemsPrintValue = 0f
                printerStyleGeneric.showItems = false
                binding.itemsLabel.text = getString(R.string.printed_receipts_font_size_item_list) + " : " + getString(R.string.printed_receipts_off)
            }
            else
            {
                printerStyleGeneric.showItems = true
                binding.itemsLabel.text = getString(R.string.printed_receipts_font_size_item_list) + " : " + value.toString().substringBefore('.')
                printerStyleGeneric.itemsPrintValue = value - 1
            }
            saveStyleSettings()
        }
    }

    // Uses the same mapping and save rule as the requested time slider, applied to the delivery
    // notes fields.
    binding.deliveryNotesPrintSlider.addOnChangeListener{_, value, fromUser ->
        if(fromUser)
        {
            if(value == 0f)
            {
                printerStyleGeneric.deliveryNotesPrintValue = 0f
                printerStyleGeneric.showDeliveryNotes= false
                binding.deliveryNotesLabel.text = getString(R.string.printed_receipts_font_size_delivery_notes) + " : " + getString(
                    R.string.printed_receipts_off)
            }
            else
            {
                printerStyleGeneric.showDeliveryNotes = true
                binding.deliveryNotesLabel.text = getString(R.string.printed_receipts_font_size_delivery_notes) + " : " + value.toString().substringBefore('.')
                printerStyleGeneric.deliveryNotesPrintValue = value - 1
            }
            saveStyleSettings()
        }
    }

    // The switch states are assigned before their listeners are attached just below, so restoring
    // them does not trigger a save.
    binding.printDivider.isChecked = printerStyleGeneric.showDividers
    binding.printLineSpacing.isChecked = printerStyleGeneric.showLineSpaces

    // Each toggle writes its boolean straight into the generic style and saves at once. No other
    // field depends on it.
    binding.printDivider.setOnCheckedChangeListener { _, isChecked ->
        printerStyleGeneric.showDividers = isChecked
        saveStyleSettings()
    }

    binding.printLineSpacing.setOnCheckedChangeListener { _, isChecked ->
        printerStyleGeneric.showLineSpaces = isChecked
        saveStyleSettings()
    }
}

/**
 * For Star printers the settings are three booleans held in the fragment's Star style object. Each
 * control is restored first, then saved on every change.
 */
fun SettingsSystemFragment.setUpStarPrinterSettings(binding: FragmentSettingsSystemStarPrinterBinding)
{
    // In this layout the switch named autoBookOrderSwitch controls the largeFont flag of the Star
    // style.
    binding.autoBookOrderSwitch.isChecked = printerStyleStar.largeFont
    binding.autoBookOrderSwitch.setOnCheckedChangeListener { _, isChecked ->
        printerStyleStar.largeFont = isChecked
        saveStyleSettings()
    }
    binding.printDivider.isChecked = printerStyleStar.showDividers
    binding.printDivider.setOnCheckedChangeListener { _, isChecked ->
        printerStyleStar.showDividers = isChecked
        saveStyleSettings()
    }
    // Line spacing is stored as a height, not a flag: 50 counts as on and 20 as off. Any stored
    // height other than 50 shows the switch unchecked, and toggling it replaces that height with
    // 50 or 20.
    binding.printLineSpace.isChecked = printerStyleStar.lineSpaceHeight == 50
    binding.printLineSpace.setOnCheckedChangeListener { _, isChecked ->
        if(isChecked)
        {
            printerStyleStar.lineSpaceHeight = 50
        }
        else
        {
            printerStyleStar.lineSpaceHeight = 20
        }
        saveStyleSettings()
    }
}

/**
 * Sunmi setup mirrors the Star one but works on its own style object, so changes here do not
 * affect the Star settings.
 */
fun SettingsSystemFragment.setUpSunmiPrinterSettings(binding: FragmentSettingsSystemSunmiPrinterBinding)
{
    // As in the Star layout, autoBookOrderSwitch here drives largeFont, this time on the Sunmi
    // style.
    binding.autoBookOrderSwitch.isChecked = printerStyleSunmi.largeFont
    binding.autoBookOrderSwitch.setOnCheckedChangeListener { _, isChecked ->
        printerStyleSunmi.largeFont = isChecked
        saveStyleSettings()
    }
    binding.printDivider.isChecked = printerStyleSunmi.showDividers
    binding.printDivider.setOnCheckedChangeListener { _, isChecked ->
        printerStyleSunmi.showDividers = isChecked
        saveStyleSettings()
    }
    // For Sunmi the line spacing heights are 2 for on and 1 for off. Any other stored value shows
    // the switch unchecked until the user toggles it.
    binding.printLineSpace.isChecked = printerStyleSunmi.lineSpaceHeight == 2
    binding.printLineSpace.setOnCheckedChangeListener { _, isChecked ->
        if(isChecked)
        {
            printerStyleSunmi.lineSpaceHeight = 2
        }
        else
        {
            printerStyleSunmi.lineSpaceHeight = 1
        }
        saveStyleSettings()
    }
}

/**
 * A top-level function rather than an extension, so it needs only the binding. It only hides the
 * holder and keeps any child views added earlier, which means a later setUpPrinterSettings call
 * adds another view beside them.
 */
fun hidePrinterSettings(binding: FragmentSettingsSystemBinding)
{
    binding.printerSettingsHolder.isVisible = false
}
