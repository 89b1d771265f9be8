/*
 * Shows a confirmation dialog for printer pairing. The negative button dismisses it, and the
 * positive button follows a navigation action to the Bluetooth scanning screen. onResume sizes the
 * window the same way as the cancel-job dialog: full width when portrait_only is true and
 * wrap-content otherwise, with a transparent background inset by the dialog_screen_insert integer.
 */
package com.ralvirex.bookingpoint.fragments.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.databinding.FragmentPrinterPairingDialogBinding

class PrinterPairingDialogFragment : BaseDialogFragment<FragmentPrinterPairingDialogBinding>() {

    /**
     * Fragment navigation controller
     */
    private var navController: NavController? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPrinterPairingDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen("PrinterPairingDialogFragment", activity)

        navController = NavHostFragment.findNavController(this)

        // The buttons are looked up by id rather than through the binding, so if a view is
        // missing, the safe call leaves it without a listener.
        view.findViewById<Button>(R.id.negative)?.setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.positive)?.setOnClickListener {
            navController?.navigate(R.id.action_PrinterPairingDialogFragment_to_bluetoothScanningFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Unlike the cancel-job dialog, a missing dialog here just skips the resizing instead of
        // throwing.
        val window = dialog?.window
        if (window != null) {
            // Copying the current attributes leaves every field except width and height unchanged.
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            if (resources.getBoolean(R.bool.portrait_only)) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            val backgroundColor = ColorDrawable(Color.TRANSPARENT)
            val margin = resources.getInteger(R.integer.dialog_screen_insert)
            window.setBackgroundDrawable(
                    InsetDrawable(
                            backgroundColor, margin
                    )
            )
            window.attributes = params
        }
    }
}
