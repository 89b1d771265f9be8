/*
 * Supplies the settings pager's fragments: two tabs normally, and a third sources tab only when
 * hub mode is on.
 */
package com.ralvirex.bookingpoint.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralvirex.bookingpoint.fragments.settings.SettingsGeneralFragment
import com.ralvirex.bookingpoint.fragments.settings.SettingsSourcesFragment

import com.ralvirex.bookingpoint.fragments.settings.SettingsSystemFragment

class SettingsHostAdapter(activity: FragmentActivity, private val isHubModeEnabled: Boolean) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return if (isHubModeEnabled) 3 else 2
    }

    /**
     * Positions outside 0 to 2 fall back to the general fragment; with hub mode off, item count 2
     * keeps position 2 from being requested.
     */
    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> SettingsGeneralFragment()
            1 -> SettingsSystemFragment()
            2 -> SettingsSourcesFragment()
            else -> SettingsGeneralFragment()
        }
}
