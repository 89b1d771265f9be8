/*
 * Carries the result of a sign-in request and posts itself on the Bus as soon as it is built, so
 * subscribers receive it with the login, auto sign-in flag and error message already set.
 */
package com.ralvirex.bookingpoint.events

import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.web.Login

class EVENT_LOGIN_RESPONSE(private val mLogin: Login?, val isAutoSignIn: Boolean, val errorMessage: String?) {

    init {
        Bus.postEvent(this)
    }
    
    /**
     * Needs a non-null login, because the login is read here without a null check.
     */
    val isSuccess: Boolean
        get() = mLogin!!.isSuccess

    /**
     * A missing login or payload gives LOGIN_TIME_OUT; otherwise success wins, then migration,
     * else failure.
     */
    val loginStatus: LoginStatus
        get() =
            if (mLogin != null && mLogin.payload != null) {
                //Check login failed status
                if(mLogin.isLoginSuccessful) {
                    //Login successful
                    LoginStatus.LOGIN_SUCCESSFUL
                } else {
                    // Migration require
                    if(mLogin.isMigrationRequired) {
                        LoginStatus.LOGIN_MIGRATION_REQUIRED
                    } else { // Other reasons
                        LoginStatus.LOGIN_FAILED
                    }
                }
            } else {
                //Time out/No connection
                LoginStatus.LOGIN_TIME_OUT
            }

    enum class LoginStatus {
        LOGIN_SUCCESSFUL, LOGIN_FAILED, LOGIN_TIME_OUT, LOGIN_MIGRATION_REQUIRED
    }

}
