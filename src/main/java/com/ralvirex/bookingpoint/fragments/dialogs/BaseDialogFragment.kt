package com.ralvirex.bookingpoint.fragments.dialogs

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.ralvirex.bookingpoint.utils.Bus

/**
 * The dialogs' counterpart of BaseFragment: each dialog sets _binding in onCreateView and does its
 * own Bus registration.
 */
open class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
    protected var _binding: T? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it.
     */
    protected val binding get() = _binding!!

    override fun onDestroyView() {
        // As in BaseFragment: the destroyed view tree is let go and the dialog stops listening.
        _binding = null
        Bus.unregisterSubscriber(this)
        super.onDestroyView()
    }
}
