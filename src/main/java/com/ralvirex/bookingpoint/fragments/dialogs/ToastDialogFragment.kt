/*
 * Shows FallDownToast messages inside a full-screen, transparent dialog that cannot be cancelled.
 * The first toast comes from the EVENT argument and is shown in onResume. While the view exists,
 * bus events show further toasts or hide the current one. A tap anywhere on the container
 * dismisses the toast with animation, and once the toast reports that it is dismissed, the dialog
 * closes itself.
 */
package com.ralvirex.bookingpoint.fragments.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ralvirex.bookingpoint.databinding.FragmentToastDialogBinding
import com.ralvirex.bookingpoint.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.views.FallDownToast
import org.greenrobot.eventbus.Subscribe

class ToastDialogFragment : BaseDialogFragment<FragmentToastDialogBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentToastDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Bus.registerSubscriber(this)

        // Dismissing the toast does not close the dialog directly; the listener below does that
        // once the toast finishes.
        binding.container.setOnClickListener {
            binding.toast.dismiss(true)
        }
        binding.toast.setListener(object : FallDownToast.Listener {
            override fun onToastDismiss() {
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        Bus.unregisterSubscriber(this)
        super.onDestroyView()
    }

    @Subscribe
    fun handleShowToast(event: EVENT_UI_SHOW_TOAST?) {
        // A null event is ignored, so nothing is shown.
        event?.let { binding.toast.show(it) }
    }

    @Subscribe
    fun handleHideToast(event: EVENT_UI_HIDE_TOAST) {
        binding.toast.dismiss(event.isWithAnimation)
    }

    override fun onResume() {
        super.onResume()

        // With back and outside touches blocked, the dialog can only be closed through the toast
        // listener.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)

        dialog!!.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            // MATCH_PARENT in both directions lets the transparent container catch taps over the
            // whole screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = params
        }

        // The argument must hold a non-null EVENT_UI_SHOW_TOAST, or the cast throws; the event is
        // shown again on every resume.
        binding.toast.show(requireArguments().getSerializable(EVENT) as EVENT_UI_SHOW_TOAST)
    }

    companion object {
        const val EVENT = "EVENT"
    }
}
