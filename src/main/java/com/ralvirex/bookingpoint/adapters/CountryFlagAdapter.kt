/*
 * Builds the list behind a country spinner. Each entry pairs a country code with either its
 * display name or, in dialing mode, one of its dial codes, plus a flag drawable id. Init fills and
 * sorts the list once, so getPosition and defaultPosition index the same rows that getView and
 * getDropDownView draw. In dialing mode the closed spinner shows only the flag.
 */
package com.ralvirex.bookingpoint.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.NewOrderController
import com.ralvirex.bookingpoint.controllers.PrefsController

import java.util.Locale

open class CountryFlagAdapter(context: Context, private val newOrderController: NewOrderController,
                              private val prefsController: PrefsController, private val dialing: Boolean = false) : BaseAdapter() {
    private val entries = ArrayList<Entry>()
    protected var context: Context


    init {
        this.context = context

        // A country whose dial code or display name is null gets no entry.
        for (countryCode in newOrderController.applicableCountryCodes) {
            val res = getResourceId(countryCode)
            if (dialing) {
                val dialCode = newOrderController.getDialCode(countryCode)
                if (dialCode != null) {
                    // One country may list several comma-separated dial codes; "1, 1242" gives two
                    // entries, "1" and "1242", sharing code and flag.
                    for (s in dialCode.split(",")) {
                        entries.add(Entry(countryCode, s.trim(), res))
                    }
                }
            } else {
                val name = newOrderController.getCountryDisplayName(countryCode)
                if (name != null) {
                    entries.add(Entry(countryCode, name, res))
                }
            }
        }

        if (entries.size > 1) {
            // Sorts by the shown text, which in dialing mode is the dial code, compared as
            // strings: "1", "44", "7".
            entries.sortBy { it.name }
        }
    }

    private fun getResourceId(countryCode: String): Int {
        // The English locale keeps "GB" mapping to "country_gb" on any device; an empty code maps
        // to "country_other".
        val cc = if (countryCode.isNotEmpty()) countryCode.toLowerCase(Locale.ENGLISH) else "other"

        val resName = String.format("country_%s", cc)
        val res = context.resources.getIdentifier(resName, "drawable", context.packageName)
        // getIdentifier returns 0 for a missing drawable, so unknown countries get the generic
        // flag.
        return if (res > 0) {
            res
        } else {
            R.drawable.country_other
        }
    }

    /**
     * Exact, case-sensitive match on the first entry, or -1; in dialing mode a country with
     * several codes resolves to its first sorted one.
     */
    fun getPosition(countryId: String): Int {
        var index = 0

        for (entry in entries) {
            if (entry.code == countryId) {
                return index
            }
            index++
        }

        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (!dialing) {
            return processViewEntry(position, convertView, parent)
        }

        var view = convertView

        val holder: SpinnerEntry
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.country_flag_spinner, parent, false)

            val icon = view!!.findViewById<ImageView>(R.id.icon)
            val name = view.findViewById<TextView>(R.id.country_name)

            holder = SpinnerEntry(icon, name)
            view.tag = holder
        } else {
            holder = view.tag as SpinnerEntry
        }

        // Only the flag is set here; the text view stays untouched.
        holder.flag.setImageDrawable(ContextCompat.getDrawable(context, entries[position].res))

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return processViewEntry(position, convertView, parent)
    }

    private fun processViewEntry(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        val holder: SpinnerEntry
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.country_flag_spinner_with_name, parent, false)

            val icon = view!!.findViewById<ImageView>(R.id.icon)
            val name = view.findViewById<TextView>(R.id.country_name)

            holder = SpinnerEntry(icon, name)
            view.tag = holder
        } else {
            holder = view.tag as SpinnerEntry
        }

        holder.flag.setImageDrawable(ContextCompat.getDrawable(context, entries[position].res))

        // A layout without a country_name view still shows its flag.
        if (holder.name != null) {
            holder.name.text = entries[position].name
        }

        return view!!
    }

    override fun getItem(position: Int): Any {
        return entries[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return entries.size
    }

    /**
     * Maps the stored default country name to a code and matches it case-insensitively; unlike
     * getPosition it returns 0, the first sorted entry, when nothing matches.
     */
    fun defaultPosition(): Int {
        val defaultCountry = prefsController.defaultCountry
        val defaultCountryCode = newOrderController.getCountryCodeFromName(defaultCountry)

        var index = 0

        for (entry in entries) {
            if (entry.code.equals(defaultCountryCode, ignoreCase = true)) {
                return index
            }
            index++
        }

        return 0
    }

    inner class Entry(val code: String, name: String, res: Int) {
        val name: String
        val res: Int

        init {
            this.name = name
            this.res = res
        }

    }

    protected class SpinnerEntry(flag: ImageView, name: TextView?) {
        val flag: ImageView
        val name: TextView?

        init {
            this.flag = flag
            this.name = name
        }
    }
}
