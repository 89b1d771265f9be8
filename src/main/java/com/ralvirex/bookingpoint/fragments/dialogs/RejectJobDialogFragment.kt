/*
 * Asks the user to confirm rejecting one job, whose id comes from the arguments, and carries the
 * request through to its result. The confirm button creates a progress event with
 * PROGRESS_WAITING_SHOW status and calls the order controller. The result comes back as an
 * EVENT_REJECT_JOB_RESPONSE through the event bus. The dialog stores it, creates the matching
 * dismiss progress event, shows a toast if the request failed, and pops the navigation back stack.
 * The bus subscription lasts from onViewCreated to onDestroyView, so results are only received
 * while the view exists.
 */
package com.ralvirex.bookingpoint.fragments.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.databinding.FragmentRejectJobDialogBinding
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_REJECT_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import org.greenrobot.eventbus.Subscribe

class RejectJobDialogFragment : BaseDialogFragment<FragmentRejectJobDialogBinding>() {
    private var navController: NavController? = null

    /**
     * The last response received, kept so that onResume can run handleEvent on it again.
     */
    private var rejectOrderResponse: EVENT_REJECT_JOB_RESPONSE? = null

    val orderController: OrderController by Bootstrap.service().rootScope.inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRejectJobDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen("RejectJobDialogFragment", activity)
        Bus.registerSubscriber(this)
        navController = NavHostFragment.findNavController(this)
        // requireArguments throws if the dialog was opened without arguments, and Bundle.getInt
        // returns 0 if JOB_ID_PARAM was never put.
        val jobId = requireArguments().getInt(JOB_ID_PARAM)
        binding.title.text = getString(R.string.reject_order_txt, jobId)
        binding.message.setText(R.string.reject_txt)
        binding.negative.setOnClickListener { dismiss() }
        // The dialog stays open here; it is closed only by the back-stack pop in handleEvent once
        // the response arrives.
        binding.positive.setOnClickListener {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            ApplicationInstance.getAnalytics().logEvent("REJECT_ORDER", Bundle())
            orderController.rejectJob(jobId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Window attributes are set on every resume, starting from a copy of the current ones, so
        // only width, height and background change.
        dialog!!.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            // If the portrait_only resource is true the dialog spans the full screen width;
            // otherwise it is only as wide as its content.
            if (resources.getBoolean(R.bool.portrait_only)) params.width =
                WindowManager.LayoutParams.MATCH_PARENT else params.width =
                WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            val backDrawable: Drawable = ColorDrawable(Color.TRANSPARENT)
            // A transparent background inset on all sides by dialog_screen_insert, in pixels,
            // leaves a margin around the dialog.
            val insetDrawable: Drawable = InsetDrawable(
                backDrawable,
                resources.getInteger(R.integer.dialog_screen_insert)
            )
            window.setBackgroundDrawable(insetDrawable)
            window.attributes = params
        }
        // Any response stored earlier is handled again on each resume, so its result is acted on
        // when the dialog comes back to the front.
        rejectOrderResponse?.let { handleEvent(it) }
    }

    override fun onDestroyView() {
        // Unregistering before super mirrors the registration in onViewCreated, so no response
        // reaches this fragment after its binding is torn down.
        Bus.unregisterSubscriber(this)
        super.onDestroyView()
    }

    @Subscribe
    fun handleRejectOrderResponse(response: EVENT_REJECT_JOB_RESPONSE) {
        rejectOrderResponse = response
        handleEvent(response)
    }

    /**
     * The progress dismiss event is created for both success and failure.
     */
    private fun handleEvent(response: EVENT_REJECT_JOB_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if (!response.isSuccess) {
            // An empty error message falls back to the default resource text; any other message is
            // shown as the server sent it.
            if (response.errorMessage == "") EVENT_UI_SHOW_TOAST(
                R.string.error_reject_title, R.string.error_reject_message
            ) else EVENT_UI_SHOW_TOAST(
                R.string.error_reject_title, response.errorMessage
            )
            // On failure the stack pops back to JobFragment but keeps it, so the user returns to
            // the job.
            navController?.popBackStack(R.id.JobFragment, false)
        } else {
            // On success JobFragment itself is popped too, because the rejected job is no longer
            // shown.
            navController?.popBackStack(R.id.JobFragment, true)
        }
    }

    companion object {
        const val JOB_ID_PARAM = "JOB_ID"
    }
}
