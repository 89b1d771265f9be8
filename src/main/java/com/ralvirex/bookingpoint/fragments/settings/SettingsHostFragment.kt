/*
 * Hosts the settings pages in a ViewPager2 under a horizontally scrolling strip of tab buttons,
 * and keeps the two in step. Tapping a tab moves the pager. Selecting a page, whether by swipe or
 * by tab, highlights the matching tab and scrolls the strip to it. Event-bus handlers navigate
 * away from settings: to the printer-pairing dialog, to the auto-print number dialog, or home once
 * preferences have been uploaded. The pager's adapter is dropped when the view is destroyed.
 */
package com.ralvirex.bookingpoint.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.adapters.SettingsHostAdapter
import com.ralvirex.bookingpoint.databinding.FragmentSettingsHostBinding
import com.ralvirex.bookingpoint.events.EVENT_APP_PREFERENCES_UPLOADED
import com.ralvirex.bookingpoint.events.EVENT_PAIR_PRINTER
import com.ralvirex.bookingpoint.events.EVENT_SHOW_NUMBER_OF_RECEIPTS
import com.ralvirex.bookingpoint.utils.Utility
import org.greenrobot.eventbus.Subscribe

class SettingsHostFragment : BaseSettingsFragment<FragmentSettingsHostBinding>() {
    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.backArrow).setOnClickListener{
            // The keyboard is hidden before popping so it does not stay open over the previous
            // screen.
            Utility.hideKeyboard(requireView().findViewById<CoordinatorLayout>(R.id.root))
            navController.popBackStack()
        }

        setUpPager()
        setUpHeader()
        setUpButtons()
    }
    //endregion

    //region Configure UI
    private fun setUpPager() {
        // Turns off the pager's state saving, both on its own and when its parent saves, so the
        // pager is not restored from saved state when the view is rebuilt.
        binding.settingsViewPager.isSaveEnabled = false
        binding.settingsViewPager.isSaveFromParentEnabled = false
        // The pages depend on isHubModeEnabled, the same flag setUpButtons uses to hide the
        // Sources tab.
        binding.settingsViewPager.adapter = SettingsHostAdapter(requireActivity(), isHubModeEnabled)
        // Each selected position highlights its tab and smooth-scrolls the tab strip to that
        // button's coordinates.
        binding.settingsViewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                when(position) {
                    0 -> {
                        setButtonsState(binding.settingsGeneral)
                        // The first tab scrolls to x 0 so that the strip returns to its start.
                        binding.tabScrollView.smoothScrollTo(0, binding.settingsGeneral.y.toInt())
                    }
                    1 -> {
                        setButtonsState(binding.settingsSystem)
                        binding.tabScrollView.smoothScrollTo(
                            binding.settingsSystem.x.toInt(),
                            binding.settingsSystem.y.toInt()
                        )
                    }
                    2 -> {
                        setButtonsState(binding.settingsSources)
                        binding.tabScrollView.smoothScrollTo(
                            binding.settingsSources.x.toInt(),
                            binding.settingsSources.y.toInt()
                        )
                    }
                    3 -> {
                        setButtonsState(binding.settingsAdvanced)
                        binding.tabScrollView.smoothScrollTo(
                            binding.settingsAdvanced.x.toInt(),
                            binding.settingsAdvanced.y.toInt()
                        )
                    }
                }
            }
        })
    }

    private fun setUpHeader() {
        binding.tabScrollView.isHorizontalScrollBarEnabled = false
    }

    private fun setUpButtons() {
        // General starts highlighted to match the pager's first page.
        setButtonsState(binding.settingsGeneral)

        binding.settingsGeneral.setOnClickListener {
            // Tab taps move the pager with animation. The resulting page change also fires
            // onPageSelected, which applies the highlight and scrolls the strip again.
            binding.settingsViewPager.setCurrentItem(0, true)
            binding.tabScrollView.smoothScrollTo(0, it.y.toInt())
        }

        binding.settingsSystem.setOnClickListener {
            binding.settingsViewPager.setCurrentItem(1, true)
            binding.tabScrollView.smoothScrollTo(it.x.toInt(), it.y.toInt())
        }

        binding.settingsSources.setOnClickListener{
            binding.settingsViewPager.setCurrentItem(2, true)
            binding.tabScrollView.smoothScrollTo(it.x.toInt(), it.y.toInt())
        }

        binding.settingsAdvanced.setOnClickListener{
            binding.settingsViewPager.setCurrentItem(3, true)
            binding.tabScrollView.smoothScrollTo(it.x.toInt(), it.y.toInt())
        }

        binding.settingsAdvanced.visibility = View.GONE

        if (!isHubModeEnabled) {
            binding.settingsSources.visibility = View.GONE
        }
    }

    /**
     * Highlights the given button and resets every other button in the three-item list. For
     * example, selecting settingsSystem gives it the tinted rounded background and white text,
     * while General and Sources lose their background and turn grey1.
     */
    private fun setButtonsState(buttonToSelect: Button) {
        val buttons = listOf(
            binding.settingsGeneral,
            binding.settingsSystem,
            binding.settingsSources
        )

        turnButtonSelected(buttonToSelect)

        for (button in buttons) {
            if (button != buttonToSelect) {
                turnButtonToUnselected(button)
            }
        }
    }

    private fun turnButtonToUnselected(view: Button) {
        // A null background removes the rounded tab shape entirely instead of only recolouring it.
        view.background = null
        view.setTextColor(ResourcesCompat.getColor(resources, R.color.grey1, null))
    }

    private fun turnButtonSelected(view: Button) {
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.settings_rounded_tab_button)
        // The colour state list tints the rounded drawable set on the line above.
        view.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.settings_host_button)
        view.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
    }
    //endregion

    //region Handle EventBus
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleShowingPairPrinter(pairPrinter: EVENT_PAIR_PRINTER) {
        navController.navigate(R.id.action_settingsHostFragment_to_PrinterPairingDialogFragment)
    }

    /**
     * After preferences are uploaded, for example by a save on the general page, the host leaves
     * settings for the home destination. The general page's own handler for this event only hides
     * its progress bar.
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleEvent(event: EVENT_APP_PREFERENCES_UPLOADED) {
        navController.navigate(R.id.action_settingsHostFragment_to_HomeFragment)
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleShowAutoPrintDialog(pairPrinter: EVENT_SHOW_NUMBER_OF_RECEIPTS) {
        navController.navigate(R.id.action_settingsHostFragment_to_autoPrintNumberDialogFragment)
    }
    //endregion

    //region Lifecycle
    override fun onDestroyView() {
        // Runs before super.onDestroyView so the pager drops the adapter built in setUpPager while
        // the binding is still in use.
        binding.settingsViewPager.adapter = null
        super.onDestroyView()
    }
    //endregion
}
