package com.ralvirex.bookingpoint.fragments.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.bookingpoint.databinding.FragmentLoadingProgressDialogBinding

/**
 * The global spinner that MainActivity shows and dismisses on EVENT_PROGRESS_VIEW.
 */
class LoadingDialogFragment : BaseDialogFragment<FragmentLoadingProgressDialogBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoadingProgressDialogBinding.inflate(inflater)
        // Only MainActivity closes it, when the wait is over.
        isCancelable = false
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
