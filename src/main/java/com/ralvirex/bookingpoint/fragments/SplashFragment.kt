package com.ralvirex.bookingpoint.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.controllers.ProfileController
import com.ralvirex.bookingpoint.databinding.FragmentSplashBinding
import com.ralvirex.bookingpoint.events.EVENT_LOGIN_RESPONSE
import com.ralvirex.bookingpoint.fragments.dialogs.MigrationDialogFragment
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Tasks
import org.greenrobot.eventbus.Subscribe

/**
 * Splash screen shown when the app is opened. If auto login credentials are stored and no
 * session is active, a login request is made first. Once logged in the PreferencesFragment is
 * launched, otherwise LoginFragment is launched to prompt for login details.
 */
class SplashFragment : BaseFragment<FragmentSplashBinding>() {

    /**
     * Null until onViewCreated; the !! uses below rely on the view having been created before
     * onResume or a login event.
     */
    private var navController: NavController? = null
    private val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    private val profileController: ProfileController by Bootstrap.service().rootScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses are ignored on the splash screen
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSplashBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ApplicationInstance.setScreen("SplashFragment", activity)

        // Needed before the login request in onResume so the response event reaches
        // handleLoginEvent.
        Bus.registerSubscriber(this)

        navController = NavHostFragment.findNavController(this)

    }

    override fun onResume() {
        super.onResume()

        // Only one login attempt path: with stored credentials and no session, the result arrives
        // later through handleLoginEvent; otherwise the next screen is chosen at once.
        if (prefsController.hasAutoLoginCredentials() && !profileController.isLoggedIn) {
            Tasks.setAgentId(prefsController.agentId)
            // The third argument is always true here, since this branch requires stored
            // credentials.
            profileController.loginRequest(
                prefsController.autoLoginBookingPointReference,
                prefsController.autoLoginPassword,
                prefsController.hasAutoLoginCredentials(),
                false
            )
        } else {
            navigate()
        }
    }

    @Subscribe
    fun handleLoginEvent(event: EVENT_LOGIN_RESPONSE) {
        navigate()

        // Runs after navigate() so the migration dialog opens on top of the screen it chose, using
        // an action that starts from LoginFragment. When navigate() was skipped, onResume signs in
        // again and the dialog opens with that answer.
        if (isResumed && event.loginStatus == EVENT_LOGIN_RESPONSE.LoginStatus.LOGIN_MIGRATION_REQUIRED) {
            val bundle = Bundle()
            bundle.putString(
                MigrationDialogFragment.BOOKING_POINT_REFERENCE_ID,
                prefsController.autoLoginBookingPointReference
            )
            bundle.putString(MigrationDialogFragment.PASSWORD, prefsController.autoLoginPassword)
            bundle.putBoolean(MigrationDialogFragment.AUTO_SIGN_IN, true)
            navController!!.navigate(R.id.action_LoginFragment_to_MigrationDialogFragment, bundle)
        }
    }

    private fun navigate() {

        // A login response can arrive while the fragment is not resumed; the navigation is then
        // skipped, and onResume runs the check again when the screen returns.
        if (isResumed) {

            if (profileController.isLoggedIn) {

                navController!!.navigate(R.id.action_SplashFragment_to_PreferencesFragment)
            } else {
                navController!!.navigate(R.id.action_SplashFragment_to_LoginFragment)
            }
        }
    }


}
