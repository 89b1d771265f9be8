/*
 * Builds a plain Dialog holding a DatePicker, limited by the optional min and max, over Cancel and
 * OK buttons. The picker starts on the day held in the private calendar. OK writes the picked day
 * into that calendar and passes a copy to the listener. Cancel, back or a tap outside calls
 * onCancel. setMaxMinDisplayDate and setDate take effect only if called before showDialog.
 */
package com.ralvirex.bookingpoint.views

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A dialog to pick a day. The time of day comes from the calendar given to setDate. On Set the
 * listener gets the picked moment in every form it may want; the listener closes the dialog.
 */
class CustomDateTimePicker(
    private val activity: Activity,
    private val listener: ICustomDateTimeListener
) {

    /**
     * onSet receives the open dialog and must dismiss it itself. onCancel is called only after the
     * dialog has already closed.
     */
    interface ICustomDateTimeListener {
        fun onSet(
            dialog: Dialog,
            calendarSelected: Calendar,
            dateSelected: Date,
            year: Int,
            monthFullName: String,
            monthShortName: String,
            monthNumber: Int,
            date: Int,
            weekDayFullName: String,
            weekDayShortName: String,
            hour24: Int,
            hour12: Int,
            min: Int,
            sec: Int,
            AM_PM: String
        )

        fun onCancel()
    }

    /**
     * Starts at the moment of construction, so without setDate both the day and the time of day
     * are "now".
     */
    private val calendar: Calendar = Calendar.getInstance()
    private var minDate: Long? = null
    private var maxDate: Long? = null

    /**
     * The earliest and latest days that can be picked, in milliseconds; null leaves that end open.
     */
    fun setMaxMinDisplayDate(minDate: Long?, maxDate: Long?) {
        this.minDate = minDate
        this.maxDate = maxDate
    }

    fun setDate(calendar: Calendar) {
        // Only the time value is copied, so later changes to the caller's calendar do not reach
        // the picker.
        this.calendar.timeInMillis = calendar.timeInMillis
    }

    fun showDialog() {
        val dialog = Dialog(activity)
        val datePicker = DatePicker(activity)
        minDate?.let { datePicker.minDate = it }
        maxDate?.let { datePicker.maxDate = it }
        datePicker.updateDate(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )

        val cancel = Button(activity).apply { setText(android.R.string.cancel) }
        val set = Button(activity).apply { setText(android.R.string.ok) }
        cancel.setOnClickListener {
            dialog.dismiss()
            listener.onCancel()
        }
        set.setOnClickListener {
            // Only year, month and day are replaced, so hour, minute and second stay as setDate or
            // construction left them.
            calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            onSet(dialog)
        }

        val buttons = LinearLayout(activity).apply {
            addView(cancel)
            addView(set)
        }
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(datePicker)
            addView(buttons)
        })
        // dismiss() on the Cancel button does not fire this listener, so onCancel runs once on
        // either path.
        dialog.setOnCancelListener { listener.onCancel() }
        dialog.show()
    }

    private fun onSet(dialog: Dialog) {
        // A clone, so the listener can keep or change it without moving the picker's own calendar.
        val picked = calendar.clone() as Calendar
        // Calendar.HOUR is 0 at noon and midnight. For example, 00:30 gives HOUR 0, which becomes
        // 12, with "AM".
        val hour12 = picked.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        // monthNumber comes from Calendar.MONTH, so it is zero-based: January is 0.
        listener.onSet(
            dialog,
            picked,
            picked.time,
            picked.get(Calendar.YEAR),
            format("MMMM", picked),
            format("MMM", picked),
            picked.get(Calendar.MONTH),
            picked.get(Calendar.DAY_OF_MONTH),
            format("EEEE", picked),
            format("EEE", picked),
            picked.get(Calendar.HOUR_OF_DAY),
            hour12,
            picked.get(Calendar.MINUTE),
            picked.get(Calendar.SECOND),
            if (picked.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM"
        )
    }

    /**
     * A new formatter on each call uses the device locale. "MMMM" gives the full month name and
     * "EEE" the short weekday name.
     */
    private fun format(pattern: String, calendar: Calendar): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
}
