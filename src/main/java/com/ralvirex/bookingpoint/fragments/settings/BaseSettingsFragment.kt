/*
 * Base class for settings screens. It supplies the preferences and settings controllers, taken
 * lazily from the root dependency scope, and a navigation controller that is set once the view is
 * created.
 */
package com.ralvirex.bookingpoint.fragments.settings

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.controllers.SettingsController
import com.ralvirex.bookingpoint.fragments.BaseFragment
import com.ralvirex.bookingpoint.utils.Bootstrap

open class BaseSettingsFragment<T : ViewBinding> : BaseFragment<T>() {
    val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    val settingsController: SettingsController by Bootstrap.service().rootScope.inject()

    lateinit var navController: NavController

    /**
     * Read once when the fragment is constructed, which forces prefsController to resolve at that
     * point; later changes to the preference are not picked up.
     */
    val isHubModeEnabled = prefsController.appPreferences.hubModeEnabled

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navController is unset before this line runs, and reading it earlier throws
        // UninitializedPropertyAccessException.
        navController = NavHostFragment.findNavController(this)
    }
}
