/*
 * Lets the user choose when a booking happens: one of two presets a fixed number of minutes from
 * now, or a custom date and time from the material date and time pickers. Three flags track the
 * choice: selectedPresetTimeLarger, selectedPresetTimeSmaller and hasSetCustomTime. The preset
 * buttons and the picker callbacks keep at most one of them set, and the accept button reads them
 * in that priority order. Both pickers write the custom moment into customTimeCalendar and show it
 * in the two text fields. On accept, the chosen Date goes to EVENT_DATE_TIME_PICKED and the dialog
 * pops itself off the navigation back stack.
 */
package com.ralvirex.bookingpoint.fragments.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.DialogDatePickerBookingPointBinding
import com.ralvirex.bookingpoint.events.EVENT_DATE_TIME_PICKED
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class BookPointDateTimePicker : BaseDialogFragment<DialogDatePickerBookingPointBinding>() {
    private var navController: NavController? = null
    private var selectedPresetTimeLarger = false
    private var selectedPresetTimeSmaller = false
    /**
     * Minutes added to the current time when a preset is accepted; 30 becomes 1,800,000 ms.
     */
    private var largerTime = 30L
    private var smallerTime = 20L
    val dateTimeDiv = "/"
    /**
     * Separator written by formatAndShowTime; showDateCalendar splits the field text on a literal
     * ":", so the two must stay the same.
     */
    val timeDiv = ":"
    var hasSetCustomTime = false
    /**
     * Starts at the moment of creation. The date callback replaces its whole time, and the time
     * callback changes only its hour and minute.
     */
    val customTimeCalendar = Calendar.getInstance()

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window's default background, leaving the inflated layout to draw its own.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        navController = NavHostFragment.findNavController(this)
        _binding = DialogDatePickerBookingPointBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.datePickerSmallMins.setOnClickListener {
            // Tapping the selected preset deselects it. Tapping the other one selects it and
            // deselects its partner, so at most one preset is ever active.
            if (selectedPresetTimeSmaller) {
                turnOffSmallerMin()
            } else {
                turnOnSmallerMin()
                turnOffLargerMin()
            }
        }

        binding.datePickerLargerMins.setOnClickListener {
            if (selectedPresetTimeLarger) {
                turnOffLargerMin()
            } else {
                turnOnLargerMin()
                turnOffSmallerMin()
            }
        }

        binding.datePickerCloseButton.setOnClickListener {
            navController?.popBackStack()
        }

        // Clickable but not focusable, with no input type, so no keyboard appears; a tap opens the
        // date picker instead of editing the text.
        binding.datePickerDatePicker.isClickable = true
        binding.datePickerDatePicker.isFocusable = false
        binding.datePickerDatePicker.inputType = InputType.TYPE_NULL
        binding.datePickerDatePicker.setOnClickListener {
            showDateCalendar()
        }

        binding.datePickerTimePicker.isClickable = true
        binding.datePickerTimePicker.isFocusable = false
        binding.datePickerTimePicker.inputType = InputType.TYPE_NULL
        binding.datePickerTimePicker.setOnClickListener {
            showTimeCalendar()
        }

        binding.datePickerAcceptButton.setOnClickListener {
            // Preset times are computed at accept time, not when the button was tapped. Accepting
            // the 20-minute preset at 14:00 gives 14:20. With nothing chosen, the current instant
            // is sent.
            val time: Date = if (selectedPresetTimeLarger) {
                Date(Date().time + TimeUnit.MINUTES.toMillis(largerTime))
            } else if (selectedPresetTimeSmaller) {
                Date(Date().time + TimeUnit.MINUTES.toMillis(smallerTime))
            } else if (hasSetCustomTime) {
                customTimeCalendar.time
            } else {
                Date()
            }
            EVENT_DATE_TIME_PICKED(time)
            navController?.popBackStack()
        }

        // Shows the current date and time first; showDateCalendar later parses this time text.
        val dateCal = Calendar.getInstance()
        formatAndShowDate(dateCal)
        val timeCal = Calendar.getInstance()
        formatAndShowTime(timeCal)

        // A missing argument counts as false, which hides the extra action.
        val noDeliveryPresent = arguments?.getBoolean(NO_DELIVERY_REQUIRED) ?: false
        binding.datePickerOtherActions.visibility = if (noDeliveryPresent) View.VISIBLE else View.GONE
        binding.datePickerOtherActions.isClickable = true
        binding.datePickerOtherActions.setOnClickListener {
            navController?.navigate(R.id.action_bookPointDateTimePicker_to_noDeliveryRequiredDialog)
        }
    }

    private fun showTimeCalendar() {
        // Picked times must be at least ten minutes in the future
        val min = Calendar.getInstance()
        min.add(Calendar.MINUTE, 10)

        // The clone keeps any date picked earlier, so only the hour and minute of the candidate
        // change before it is checked against min.
        val tpd = TimePickerDialog.newInstance({ timePickerDialog, hourOfDay, minute, second ->

            val cal = customTimeCalendar.clone() as Calendar
            cal.set(HOUR_OF_DAY, hourOfDay)
            cal.set(MINUTE, minute)

            if (cal.after(min)) {
                customTimeCalendar.set(HOUR_OF_DAY, hourOfDay)
                customTimeCalendar.set(MINUTE, minute)
                hasSetCustomTime = true
                // As with a picked date, the presets are cleared so that the picked time is used.
                turnOffLargerMin()
                turnOffSmallerMin()
            } else {
                EVENT_UI_SHOW_TOAST(
                        title = R.string.date_error_title,
                        message = R.string.date_error_message
                )
            }
            // This runs on both branches, so after a rejected pick the field shows the stored time
            // again.
            formatAndShowTime(customTimeCalendar)
        }
                , Calendar.getInstance().get(HOUR_OF_DAY)
                , Calendar.getInstance().get(MINUTE)
                , true)

        context?.let {
            tpd.setAccentColor(ResourcesCompat.getColor(it.resources, R.color.dialog_background, null))
        }

        tpd.show(parentFragmentManager, DatePickerDialog::class.java.name)

    }

    private fun showDateCalendar() {


        // The lower bound is one minute ago, so today stays selectable. The upper bound is one
        // year ahead; both are passed to the dialog.
        val min = Calendar.getInstance()
        min.add(Calendar.MINUTE, -1)

        val max = Calendar.getInstance()
        max.add(Calendar.YEAR, 1)

        val dpd = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            val timeTextView = requireView().findViewById<TextView>(R.id.datePickerTimePicker)
            val timeText = timeTextView.text

            val time = timeText.split(":")

            val cal = Calendar.getInstance()
            cal.set(YEAR, year)
            cal.set(MONTH, monthOfYear)
            cal.set(DAY_OF_MONTH, dayOfMonth)
            cal.set(HOUR_OF_DAY, time.first().toInt())
            cal.set(MINUTE, time[1].toInt())

            // The date joins the shown time, so picking today while the field shows a time already
            // past is rejected. At 14:00, today with 13:30 fails.
            if (cal.after(min)) {
                hasSetCustomTime = true
                turnOffLargerMin()
                turnOffSmallerMin()

                // Calendar months are zero-based, hence monthOfYear + 1. The parsed Date has zero
                // seconds. If parsing yields null, cal.time is used, which keeps the current
                // seconds.
                val format = SimpleDateFormat("dd/MM/yyyy/HH/mm", Locale.getDefault())
                val date = format.parse("$dayOfMonth/${monthOfYear + 1}/$year/${time.first().toInt()}/${time[1].toInt()}")
                        ?: cal.time
                customTimeCalendar.time = date
                // Only the date text is refreshed; the time field already holds the time that was
                // combined in.
                formatAndShowDate(customTimeCalendar)
            } else {
                EVENT_UI_SHOW_TOAST(
                        title = R.string.date_error_title,
                        message = R.string.date_error_message
                )
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        dpd.minDate = min
        dpd.maxDate = max
        context?.let {
            dpd.setAccentColor(ResourcesCompat.getColor(it.resources, R.color.dialog_background, null))
        }

        dpd.show(parentFragmentManager, DatePickerDialog::class.java.name)
    }

    private fun turnOffLargerMin() {
        selectedPresetTimeLarger = false
        binding.datePickerLargerMins.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button)
    }

    /**
     * Clears both the smaller flag and the custom choice, so the accept button uses this preset.
     */
    private fun turnOnLargerMin() {
        selectedPresetTimeLarger = true
        selectedPresetTimeSmaller = false
        hasSetCustomTime = false
        binding.datePickerLargerMins.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button_selected)
    }

    private fun turnOffSmallerMin() {
        selectedPresetTimeSmaller = false
        binding.datePickerSmallMins.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button)
    }

    /**
     * Unlike turnOnLargerMin, this leaves the larger flag and background unchanged; the click
     * handler calls turnOffLargerMin right after.
     */
    private fun turnOnSmallerMin() {
        selectedPresetTimeSmaller = true
        hasSetCustomTime = false
        binding.datePickerSmallMins.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button_selected)
    }

    private fun formatAndShowDate(cal: Calendar) {
        // Uses the default locale's short date style.
        val df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
        binding.datePickerDatePicker.setText(df.format(cal.time))
    }

    private fun formatAndShowTime(minuteCal: Calendar) {
        // Pads the minute to two digits but not the hour, so 9 and 5 give "9:05" and 14 and 7 give
        // "14:07".
        val minutes = minuteCal.get(MINUTE).toString()
        val fullMinutes = if (minutes.length == 1) "0$minutes" else minutes
        binding.datePickerTimePicker.setText("${minuteCal.get(HOUR_OF_DAY).toString()}$timeDiv$fullMinutes")
    }

    companion object {
        /**
         * Argument key read in onViewCreated; true shows the other-actions view, which navigates
         * to the no-delivery dialog.
         */
        const val NO_DELIVERY_REQUIRED = "NO_DELIVERY_REQUIRED"
    }
}
