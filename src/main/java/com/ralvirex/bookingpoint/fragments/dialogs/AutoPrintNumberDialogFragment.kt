/*
 * Shows the stored receipt count plus one in the field. Cancel closes without saving. The confirm
 * button stores a positive whole number and closes the dialog. Any other input keeps the dialog
 * open and shows the dialog's own message text as an error on the field.
 */
package com.ralvirex.bookingpoint.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentAutoPrintNumberDialogBinding
import com.ralvirex.bookingpoint.utils.Bootstrap

/**
 * Asks how many receipts an automatic print makes, and stores the answer through PrefsController.
 */
class AutoPrintNumberDialogFragment : BaseDialogFragment<FragmentAutoPrintNumberDialogBinding>() {

    /**
     * Resolved lazily from Bootstrap's root scope on first use, which is in onViewCreated.
     */
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This must be set before binding is read; BaseDialogFragment clears it again in
        // onDestroyView.
        _binding = FragmentAutoPrintNumberDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored value is one less than the number asked for (PrefsController keeps n - 1).
        binding.editText.setText((prefsController.numberOfAutoPrintReceipts + 1).toString())
        binding.negative.setOnClickListener { dismiss() }
        binding.positive.setOnClickListener {
            // toIntOrNull gives null for empty text, letters or a number beyond Int range. The
            // check below rejects "0" and "-2".
            val number = binding.editText.text.toString().toIntOrNull()
            if (number != null && number > 0) {
                prefsController.numberOfAutoPrintReceipts = number
                dismiss()
            } else {
                binding.editText.error = binding.message.text
            }
        }
    }
}
