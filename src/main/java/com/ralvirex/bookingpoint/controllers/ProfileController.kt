/*
 * Runs login, re-login, push-token registration and logout, with results delivered through the
 * event bus. On success, handleLogin stores the credentials and token, then starts a Firebase
 * token fetch with register set to true. handleFirebaseFetchToken receives that fetch and adds the
 * token, and finaliseLogout starts a fetch with false so the same handler removes it.
 * handleReLogin replays the stored credentials with the task to retry.
 */
package com.ralvirex.bookingpoint.controllers

import com.ralvirex.bookingpoint.events.EVENT_LOGIN_RESPONSE
import com.ralvirex.bookingpoint.events.EVENT_RE_LOGIN
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.web.AddFirebaseToken
import com.ralvirex.bookingpoint.web.FirebaseFetchToken
import com.ralvirex.bookingpoint.web.Login
import com.ralvirex.bookingpoint.web.RemoveFirebaseToken
import org.greenrobot.eventbus.Subscribe

class ProfileController {

    private val prefsController: PrefsController

    /**
     * Registering in init means handlers start receiving posts as soon as the instance exists.
     */
    init {
        Bus.registerSubscriber(this)
        prefsController =
            Bootstrap.service().rootScope.get()
    }

    fun loginRequest(
        bookingPointReference: String?,
        password: String?,
        autoSignIn: Boolean,
        migrate: Boolean
    ) {
        Login.performDownload(bookingPointReference, password, autoSignIn, migrate, null)
    }

    @Subscribe
    fun handleLogin(login: Login) {
        when (login.state) {
            Tasks.State.SUCCESS -> {
                // These are the values handleReLogin sends again later.
                prefsController.autoLoginPassword = login.password
                prefsController.autoLoginBookingPointReference = login.bookingPointReference
                // isLoggedIn depends on this token being non-null.
                Tasks.setToken(login.token)

                FirebaseFetchToken.performDownload(true)

                EVENT_LOGIN_RESPONSE(login, login.isAutoSignIn, null)
            }
            else -> {
                // Pass back notification to UI that login has failed
                if(login.payload != null && login.payload.responseMessage != null) EVENT_LOGIN_RESPONSE(
                    login,
                    login.isAutoSignIn,
                    login.payload.responseMessage
                )
                else EVENT_LOGIN_RESPONSE(login, login.isAutoSignIn, "")
            }
        }
    }


    @Subscribe
    fun handleFirebaseFetchToken(firebaseFetchToken: FirebaseFetchToken) {
        // A fetch that produced no token sends nothing in either direction.
        if(firebaseFetchToken.deviceToken != null) {
            if(firebaseFetchToken.register)
                AddFirebaseToken.performDownload(firebaseFetchToken.deviceToken)
            else RemoveFirebaseToken.performDownload(firebaseFetchToken.deviceToken)
        }
    }

    @Subscribe
    fun handleReLogin(reLogin: EVENT_RE_LOGIN) {
        // The autoSignIn flag is derived from whether credentials are stored. Migrate is always
        // false here.
        Login.performDownload(prefsController.autoLoginBookingPointReference,
            prefsController.autoLoginPassword, prefsController.hasAutoLoginCredentials(), false,
            reLogin.retryTask)
    }

    /**
     * Requires both a task token and stored credentials.
     */
    val isLoggedIn : Boolean get() = Tasks.getToken() != null && prefsController.hasAutoLoginCredentials()

    fun finaliseLogout() {
        FirebaseFetchToken.performDownload(false)
        // Credentials are blanked to empty strings, not set to null.
        prefsController.autoLoginPassword = ""
        prefsController.autoLoginBookingPointReference = ""
        prefsController.agentId = ""
    }
}
