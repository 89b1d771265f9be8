/*
 * Robolectric tests of signing in against the DispatchStub server. Each test launches
 * MainActivity, signs in with AppTest helpers and then checks one of three things: the navigation
 * destination reached, the PrefsController values, or the title and description of the toast
 * dialog. Stub state is also read or changed through DispatchStub.control, for example a booking
 * point's MigrationPending flag, a one-time 500 failure, or a blanked BookingPoint. Results arrive
 * asynchronously, so checks poll with waitFor.
 */
package com.ralvirex.bookingpoint

import android.view.View
import android.widget.TextView
import com.ralvirex.bookingpoint.controllers.FirebaseMessagingService
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.events.EVENT_GET_PREFERENCES_RESPONSE
import com.ralvirex.bookingpoint.fragments.dialogs.ToastDialogFragment
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Tasks
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest : AppTest() {

    private fun prefs(): PrefsController = Bootstrap.service().rootScope.get(PrefsController::class, null, null)

    /**
     * Returns "title / description" of the ToastDialogFragment found by its tag. It gives null
     * while no toast is shown, so waitFor can poll this until the error appears.
     */
    private fun toastText(activity: MainActivity): String? {
        val toast = activity.supportFragmentManager.findFragmentByTag("ToastDialogFragment") as ToastDialogFragment?
        val view = toast?.view ?: return null
        return view.findViewById<TextView>(R.id.title).text.toString() + " / " + view.findViewById<TextView>(R.id.description).text
    }

    @Test
    fun signingInDownloadsTheSettingsAndOpensHome() {
        val activity = launch()
        val confirm = activity.findViewById<View>(R.id.landingPageConfirm)
        // An empty password must leave Confirm disabled, which is asserted before signIn presses
        // it with the default credentials.
        typeLogin(activity, "101", "SHOP1", "")
        assertFalse(confirm.isEnabled)

        signIn(activity)
        waitFor { destination(activity) == R.id.homeFragment }

        assertEquals("SHOP1", prefs().autoLoginBookingPointReference)
        assertEquals("Corner Grocer", prefs().bookingPointPreferences.name)
        assertEquals("Corner Grocer Deliveries", prefs().appPreferences.appTitle)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysOnLogin() {
        val activity = launch()
        signIn(activity, password = "wrong")

        waitFor { toastText(activity) != null }
        // The title is the app's generic error string, and the description is the message text
        // from the stub's rejection.
        assertEquals(activity.getString(R.string.error_check_and_try_again) + " / The reference or password is wrong", toastText(activity))
        assertEquals(R.id.LoginFragment, destination(activity))
    }

    @Test
    fun storedCredentialsSignInAutomaticallyAtStart() {
        // Credentials are stored before launch(), so the sign-in at start has something to use
        // without any typing.
        prefs().agentId = "101"
        prefs().autoLoginBookingPointReference = "SHOP1"
        prefs().autoLoginPassword = "shop1pass"

        val activity = launch()

        waitFor { destination(activity) == R.id.homeFragment }
    }

    @Test
    fun aBookingPointThatNeedsMigrationIsMigratedFromTheDialog() {
        val activity = atMigrationDialog()

        dialogButton(activity, R.id.positive).performClick()

        waitFor { destination(activity) == R.id.homeFragment }
        assertTrue(DispatchStub.control("GET", "/stub/bookingPoints/SHOP2").contains("\"MigrationPending\":false"))
    }

    @Test
    fun theMigrationDialogsNegativeButtonClosesIt() {
        val activity = atMigrationDialog()

        dialogButton(activity, R.id.negative).performClick()

        waitFor { destination(activity) == R.id.LoginFragment }
        assertTrue(DispatchStub.control("GET", "/stub/bookingPoints/SHOP2").contains("\"MigrationPending\":true"))
    }

    private fun atMigrationDialog(): MainActivity = launch().also {
        signIn(it, "SHOP2", "shop2pass")
        waitFor { destination(it) == R.id.MigrationDialogFragment }
    }

    /**
     * Finds the migration dialog by its class's simple name among the primary navigation
     * fragment's children. The !! throws if there is no primary navigation fragment, and first
     * throws if the dialog is not there.
     */
    private fun dialogButton(activity: MainActivity, id: Int): View =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it.javaClass.simpleName == "MigrationDialogFragment" }.requireView().findViewById(id)

    @Test
    fun aNonDeliveryBookingPointGetsItsError() {
        val activity = launch()
        signIn(activity, "SHOP3", "shop3pass")

        waitFor { toastText(activity) != null }
        assertEquals(activity.getString(R.string.error_not_delivery_title) + " / " + activity.getString(R.string.error_not_delivery_message), toastText(activity))
        // A booking point that is not for delivery leaves the app on PreferencesFragment, not back
        // on the login screen.
        assertEquals(R.id.PreferencesFragment, destination(activity))
    }

    /**
     * Collects every preferences response posted on the event bus. It is registered only after
     * home is reached, so responses from the sign-in itself are not counted.
     */
    class Responses {
        val preferences = mutableListOf<EVENT_GET_PREFERENCES_RESPONSE>()

        @Subscribe
        fun on(event: EVENT_GET_PREFERENCES_RESPONSE) {
            preferences.add(event)
        }
    }

    @Test
    fun aCallAnsweredUnauthorisedSignsInAgainAndIsReplayed() {
        val activity = launch()
        signIn(activity)
        waitFor { destination(activity) == R.id.homeFragment }
        val responses = Responses().also { Bus.registerSubscriber(it) }

        // Sets a token the stub will refuse, so the next call is answered unauthorised.
        Tasks.setToken("expired")
        prefs().downloadBookingPointPreferences()

        waitFor { responses.preferences.isNotEmpty() }
        // single() also proves the replay produced exactly one response, not a failed one followed
        // by a successful one.
        assertTrue(responses.preferences.single().isSuccess)
        // A new token shows the app signed in again before replaying the call.
        assertNotEquals("expired", Tasks.getToken())

        // A busy answer (500) is retried, and the retry's answer is the call's.
        DispatchStub.control("POST", "/stub/failOnce/preferences/bookingPointPreferences")
        prefs().downloadBookingPointPreferences()
        waitFor { responses.preferences.size == 2 }
        assertTrue(responses.preferences[1].isSuccess)
    }

    @Test
    fun aNewFirebaseTokenIsRegisteredWhileSignedIn() {
        val activity = launch()
        signIn(activity)
        waitFor { destination(activity) == R.id.homeFragment }

        // Builds the service through Robolectric and calls onNewToken directly, as the messaging
        // library would on a token change.
        Robolectric.setupService(FirebaseMessagingService::class.java).onNewToken("device-token-1")

        waitFor { DispatchStub.control("GET", "/stub/firebaseTokens/SHOP1").contains("device-token-1") }
    }

    @Test
    fun aFailedSettingsDownloadOffersRetry() {
        val stored = DispatchStub.control("GET", "/stub/bookingPoints/SHOP1")
        // Cuts the BookingPoint value out of the stored JSON, from just after "BookingPoint": up
        // to ,"AppPreferences". For {"BookingPoint":{...},"AppPreferences":...} this gives {...},
        // and it relies on that key order.
        val settings = stored.substring(stored.indexOf("\"BookingPoint\":") + "\"BookingPoint\":".length, stored.indexOf(",\"AppPreferences\""))
        // Replacing the booking point with null makes the settings download fail, which brings up
        // the retry button.
        DispatchStub.control("PUT", "/stub/bookingPoints/SHOP1", "{\"BookingPoint\":null}")
        val activity = launch()
        signIn(activity)
        val retry = { activity.findViewById<View>(R.id.retryButton) }
        waitFor { destination(activity) == R.id.PreferencesFragment && retry().visibility == View.VISIBLE }

        // Restores the saved settings before the retry, so the second download succeeds and opens
        // home.
        DispatchStub.control("PUT", "/stub/bookingPoints/SHOP1", "{\"BookingPoint\":$settings}")
        retry().performClick()

        waitFor { destination(activity) == R.id.homeFragment }
    }
}
