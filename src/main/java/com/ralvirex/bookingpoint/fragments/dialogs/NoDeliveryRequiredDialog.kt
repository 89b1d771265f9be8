/*
 * Lets the user mark a job as either delivered or picked up and then send that choice. The two
 * flags work as a mutually exclusive toggle pair: selecting one clears the other and redraws both
 * buttons, and tapping the selected one clears it. After every change, checkEnableButton enables
 * the send button only when one flag is set. Send builds an EVENT_JOB_STATUS_CHANGE_OFF_APP from
 * the flags and then pops the back stack, and the back arrow pops it as well.
 */
package com.ralvirex.bookingpoint.fragments.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.DialogNoDeliveryRequiredBinding
import com.ralvirex.bookingpoint.events.EVENT_JOB_STATUS_CHANGE_OFF_APP
import com.ralvirex.bookingpoint.utils.Bus

class NoDeliveryRequiredDialog : BaseDialogFragment<DialogNoDeliveryRequiredBinding>() {
    /**
     * The click handlers keep at most one of these two flags true at any time.
     */
    private var selectedDelivered = false
    private var selectedCollected = false
    private var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clears the dialog window background to transparent; if there is no dialog yet, the safe
        // calls do nothing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        navController = NavHostFragment.findNavController(this)
        _binding = DialogNoDeliveryRequiredBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen("NoDeliveryRequiredDialog", activity)

        Bus.registerSubscriber(this)

        binding.apply {
            dialogNoDeliveryDelivered.setOnClickListener {
                // Example: with nothing selected, tapping Delivered sets delivered to true, draws
                // picked-up as off and this button as on, and enables send; a second tap clears it
                // and disables send.
                if (selectedDelivered) {
                    turnOffButton(it)
                    selectedDelivered = false
                } else {
                    selectedDelivered = true
                    selectedCollected = false
                    turnOffButton(dialogNoDeliveryPickedUp)
                    turnOnButton(it)
                }
                checkEnableButton()
            }
            dialogNoDeliveryPickedUp.setOnClickListener {
                if (selectedCollected) {
                    turnOffButton(it)
                    selectedCollected = false
                } else {
                    selectedCollected = true
                    selectedDelivered = false
                    turnOffButton(dialogNoDeliveryDelivered)
                    turnOnButton(it)
                }
                checkEnableButton()
            }

            backArrow.setOnClickListener {
                navController?.popBackStack()
            }

            dialogNoDeliverySend.setOnClickListener {
                // With neither flag set, no event is built and the dialog just closes.
                if (selectedCollected || selectedDelivered) {
                    EVENT_JOB_STATUS_CHANGE_OFF_APP(selectedCollected, selectedDelivered)
                }
                navController?.popBackStack()
            }
        }
        // Both flags start as false, so the send button starts disabled.
        checkEnableButton()
    }

    /**
     * Used to show a delivered or picked up button as unselected
     */
    private fun turnOffButton(view: View) {
        // Loads a fresh drawable from resources on every call, and requireContext throws if the
        // fragment is not attached.
        view.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button)
    }

    /**
     * Used to show a delivered or picked up button as selected
     */
    private fun turnOnButton(view: View) {
        view.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_dialog_button_selected)
    }

    /**
     * Used to decide whether to enable/disable submit button
     */
    private fun checkEnableButton() {
        binding.apply {
            dialogNoDeliverySend.isEnabled = selectedDelivered || selectedCollected
        }
    }

}
