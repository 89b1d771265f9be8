/*
 * Runs the login screen, which collects an agent id, a reference and a password, and enables its
 * confirm button only while all three fields are filled. Sign-in starts from that button or from
 * the keyboard's Go action on the password field. It saves the agent id and passes the reference
 * and password to ProfileController.loginRequest. The result comes back as an EVENT_LOGIN_RESPONSE
 * to handleLoginEvent, which moves on to preferences, opens the migration dialog, or shows an
 * error toast. Back presses are swallowed while the screen is active.
 */
package com.ralvirex.bookingpoint.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.controllers.ProfileController
import com.ralvirex.bookingpoint.databinding.FragmentLoginBinding
import com.ralvirex.bookingpoint.events.EVENT_LOGIN_RESPONSE
import com.ralvirex.bookingpoint.fragments.dialogs.MigrationDialogFragment
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Utility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.Subscribe

class LoginFragment : BaseFragment<FragmentLoginBinding>(),
    View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    private lateinit var navController: NavController
    /**
     * Built in onViewCreated, so onClick and onDestroyView rely on the view having been created
     * first.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    /**
     * Both controllers are resolved through the delegate on first access, not when the fragment is
     * constructed.
     */
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    private val profileController: ProfileController by Bootstrap.service().rootScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //ignore back press from phone
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //do nothing - as we don't want ability for user to be able to go back from this screen
            }
        }
        // Tying the callback to this fragment's lifecycle limits the swallowed back presses to
        // this screen. The callback is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentLoginBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = NavHostFragment.findNavController(this)

        binding.landingAgent.setCustomTextWatcher(this)
        binding.landingReference.setCustomTextWatcher(this)
        binding.landingPassword.setCustomTextWatcher(this)
        // Only the password field gets the editor action, so Go submits only from the last field.
        binding.landingPassword.setCustomEditorAction(this)

        binding.landingPageConfirm.setCardBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )

        // The button starts disabled and half transparent until afterTextChanged finds all three
        // fields non-empty.
        binding.landingPageConfirm.isEnabled = false
        binding.landingPageConfirm.alpha = 0.5f
        binding.landingPageConfirm.setOnClickListener(this)
        binding.helpButton.setOnClickListener(this)

        // A new help sheet is built for each view. Its back button routes to the same onClick as
        // the screen buttons.
        mBottomSheetDialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme)
        val sheetView = requireActivity().layoutInflater.inflate(
            R.layout.dialog_login_help_bottom_sheet, null
        )
        sheetView.findViewById<View>(R.id.backButton).setOnClickListener(this)
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.behavior.isFitToContents = true
        mBottomSheetDialog.behavior.halfExpandedRatio = 0.99f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears any toast still showing when the view goes away.
        EVENT_UI_HIDE_TOAST(true)
        // The help sheet goes with the view that built it.
        mBottomSheetDialog.dismiss()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * All three fields share this watcher, so it rechecks every field instead of looking at s. For
     * example, agent "A", reference "R" and an empty password leave the button disabled.
     */
    override fun afterTextChanged(s: Editable) {

        if (binding.landingAgent.length != 0 && binding.landingReference.length != 0
            && binding.landingPassword.length != 0
        ) {
            binding.landingPageConfirm.isEnabled = true
            binding.landingPageConfirm.alpha = 1f
        } else {
            binding.landingPageConfirm.isEnabled = false
            binding.landingPageConfirm.alpha = 0.5f
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

        // Returning false for other actions, or for Go while the button is disabled, leaves the
        // keystroke to default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (binding.landingPageConfirm.isEnabled) {
                confirmSignIn()
                return true
            }
        }
        return false
    }

    private fun confirmSignIn() {
        // The progress view shown here is dismissed by handleLoginEvent, whatever the result.
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        // The agent id is stored before the request, so it is kept even when the login fails.
        prefsController.agentId = binding.landingAgent.text
        profileController.loginRequest(
            binding.landingReference.text, binding.landingPassword.text, false, false
        )

    }

    /**
     * Receives login results, including the results of auto sign-in, not just requests started
     * from this screen.
     */
    @Subscribe
    fun handleLoginEvent(event: EVENT_LOGIN_RESPONSE) {

        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)

        if (event.loginStatus === EVENT_LOGIN_RESPONSE.LoginStatus.LOGIN_SUCCESSFUL) {
            Utility.hideKeyboard(view)
            navController.navigate(R.id.action_LoginFragment_to_PreferencesFragment)

        } else if (event.loginStatus === EVENT_LOGIN_RESPONSE.LoginStatus.LOGIN_MIGRATION_REQUIRED) {

            // For migration, the credentials come from the saved auto-login preferences if the
            // response came from auto sign-in, and from the fields otherwise. They are then passed
            // to the dialog as arguments.
            val reference: String
            val password: String
            val isAutoSignIn: Boolean

            if (event.isAutoSignIn) {
                isAutoSignIn = true
                reference = prefsController.autoLoginBookingPointReference
                password = prefsController.autoLoginPassword
            } else {
                isAutoSignIn = false
                reference = binding.landingReference.text
                password = binding.landingPassword.text
            }

            val bundle = bundleOf(
                MigrationDialogFragment.BOOKING_POINT_REFERENCE_ID to reference,
                MigrationDialogFragment.PASSWORD to password,
                MigrationDialogFragment.AUTO_SIGN_IN to isAutoSignIn
            )
            navController.navigate(R.id.action_LoginFragment_to_MigrationDialogFragment, bundle)

        } else if (event.loginStatus !== EVENT_LOGIN_RESPONSE.LoginStatus.LOGIN_TIME_OUT && !event.isAutoSignIn) {
            // This branch handles any failure other than a time-out during a manual sign-in. A
            // non-empty server message replaces the generic agent/reference/password text.
            if (event.errorMessage != null && event.errorMessage.isNotEmpty()) {
                EVENT_UI_SHOW_TOAST(R.string.error_check_and_try_again, event.errorMessage)
            } else {
                EVENT_UI_SHOW_TOAST(
                    R.string.error_agent_ref_password,
                    R.string.error_check_and_try_again
                )
            }

            // All three fields are flagged with an empty error text, whichever input was actually
            // wrong.
            binding.landingAgent.setError("")
            binding.landingReference.setError("")
            binding.landingPassword.setError("")
        } else if (!event.isAutoSignIn) {
            // login timed out
            if (event.errorMessage != null && event.errorMessage.isNotEmpty()) {
                // A time-out during a manual sign-in ends here. Failures during auto sign-in, of
                // any kind, show no toast.
                EVENT_UI_SHOW_TOAST(R.string.error_check_and_try_again, event.errorMessage)
            } else {
                EVENT_UI_SHOW_TOAST(
                    R.string.error_connection,
                    R.string.error_check_and_try_again
                )
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.helpButton -> {
                mBottomSheetDialog.show()
                // The sheet is forced into the expanded state after show, so the full help content
                // is visible at once.
                mBottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            R.id.backButton -> {
                // hide keeps the dialog so that it can be shown again. It is fully dismissed only
                // in onDestroyView.
                mBottomSheetDialog.hide()
            }
            R.id.landingPageConfirm -> {
                confirmSignIn()
            }
        }
    }
}
