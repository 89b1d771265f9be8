/*
 * Asks the user to confirm cancelling a job whose id comes from the fragment arguments, starts the
 * cancel through OrderController, and reacts to the EVENT_CANCEL_JOB_RESPONSE that arrives on the
 * Bus. The fragment subscribes in onViewCreated and unsubscribes in onDestroy. The response is
 * kept in a field so onResume can run the same handling again. Handling closes the waiting
 * indicator and pops the back stack to the job screen, keeping that screen on failure and removing
 * it on success.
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
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.databinding.FragmentCancelJobDialogBinding
import com.ralvirex.bookingpoint.events.EVENT_CANCEL_JOB_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import org.greenrobot.eventbus.Subscribe

/**
 * This class is used to display the dialog for cancelling a job on confirmation
 */
class CancelJobDialogFragment : BaseDialogFragment<FragmentCancelJobDialogBinding>() {

    companion object {
        /**
         * Argument key that onViewCreated reads to get the id of the job to cancel.
         */
        const val JOB_ID_PARAM = "JOB_ID"
    }

    /**
     * Holds the last response received; it stays null until the first event, and after that
     * onResume handles it again.
     */
    private var cancelOrderResponse: EVENT_CANCEL_JOB_RESPONSE? = null

    /**
     * The [OrderController] is lazily injected from the root Koin scope
     */
    val orderController: OrderController by Bootstrap.service().rootScope.inject()

    /**
     * Fragment navigation controller
     */
    private var navController: NavController? = null

    /**
     * Inflates the dialog layout
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCancelJobDialogBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Here we setting up texts and buttons. We take [CancelJobDialogFragment.JOB_ID_PARAM]
     * from [Bundle] and ask [OrderController] to cancel the job if the positive button is pressed
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen("CancelJobDialogFragment", activity)

        Bus.registerSubscriber(this)

        navController = NavHostFragment.findNavController(this)

        // requireArguments throws if the fragment was created without arguments, and a bundle that
        // lacks the key gives 0 from getInt.
        val jobId = requireArguments().getInt(JOB_ID_PARAM)
        binding.apply {
            title.text = getString(R.string.cancel_order_txt, jobId)

            message.setText(R.string.cancel_txt)

            negative.setOnClickListener {
                dismiss()
            }

            positive.setOnClickListener {
                // Builds the progress event with the waiting-show status; handleEvent builds the
                // matching dismiss status once a response arrives.
                EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
                ApplicationInstance.getAnalytics().logEvent("CANCEL_ORDER", Bundle())
                // This call returns no result; the outcome comes back later through
                // handleCancelOrderResponse.
                orderController.cancelJob(jobId)
            }
        }
    }

    /**
     * We override dialog size and background here
     */
    override fun onResume() {
        super.onResume()
        val window = dialog!!.window
        if (window != null) {
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            // The width fills the screen when the portrait_only resource is true, and otherwise it
            // wraps the content.
            if (resources.getBoolean(R.bool.portrait_only)) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            val backgroundColor = ColorDrawable(Color.TRANSPARENT)
            // The integer resource is used as the inset on all four sides of the transparent
            // background.
            val margin = resources.getInteger(R.integer.dialog_screen_insert)
            window.setBackgroundDrawable(
                    InsetDrawable(
                            backgroundColor, margin
                    )
            )
            window.attributes = params
        }
        // Once a response has arrived, every later resume handles it again.
        cancelOrderResponse?.let {
            handleEvent(it)
        }
    }

    override fun onDestroy() {
        Bus.unregisterSubscriber(this)

        super.onDestroy()
    }

    @Subscribe
    fun handleCancelOrderResponse(cancelOrderResponse: EVENT_CANCEL_JOB_RESPONSE) {
        this.cancelOrderResponse = cancelOrderResponse
        // handleEvent uses navController with !!, so it depends on onViewCreated having assigned
        // it.
        handleEvent(cancelOrderResponse)
    }

    private fun handleEvent(cancelOrderResponse: EVENT_CANCEL_JOB_RESPONSE) {
        cancelOrderResponse.apply {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
            if (!isSuccess) {
                EVENT_UI_SHOW_TOAST(R.string.error_cancel_title, R.string.error_cancel_message)
                // With inclusive set to false, this pops down to JobFragment and leaves it showing
                // after the error toast event is built.
                navController!!.popBackStack(R.id.JobFragment, false)
            } else {
                // With inclusive set to true, JobFragment is removed as well, which leaves the
                // destination below it showing.
                navController!!.popBackStack(R.id.JobFragment, true)
            }
        }
    }

}
