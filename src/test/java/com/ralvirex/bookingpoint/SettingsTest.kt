/*
 * Robolectric tests of the settings screens. Each test starts from signedInAtHome(), taps the
 * settings button and jumps the settings ViewPager2 to one page (0 general, 1 system switches and
 * printing, 2 sources). It then edits that page's views and checks one of two places. One is the
 * booking point the stub server stored, read back as JSON text through DispatchStub.control. The
 * other is PrefsController, taken from Bootstrap's root scope. Saving, navigation and page
 * creation finish asynchronously, so every check polls with waitFor instead of asserting at once.
 */
package com.ralvirex.bookingpoint

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.utils.Bootstrap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * A getter, not a stored value, so each use looks up PrefsController in the root scope again
     * instead of keeping one found before the activity started.
     */
    private val prefs get() = Bootstrap.service().rootScope.get<PrefsController>(PrefsController::class, null, null)

    private fun openSettings(page: Int): MainActivity {
        val activity = signedInAtHome()
        activity.findViewById<View>(R.id.settingsButton).performClick()
        waitFor { destination(activity) == R.id.settingsHostFragment }
        // Passing false skips the smooth scroll, and idle() then runs the main looper so the
        // chosen page can attach. Callers still waitFor a view on that page before touching it.
        activity.findViewById<ViewPager2>(R.id.settingsViewPager).setCurrentItem(page, false)
        idle()
        return activity
    }

    @Test
    fun generalSettingsAreSavedOnTheStubAndComeBackWithTheNextDownload() {
        val activity = openSettings(0)
        waitFor { activity.findViewById<EditText>(R.id.website) != null }
        activity.findViewById<EditText>(R.id.website).setText("https://grocer.example")
        activity.findViewById<EditText>(R.id.openingHours).setText("Every day 7:00-22:00")

        activity.findViewById<View>(R.id.saveButton).performClick()

        waitFor { destination(activity) == R.id.homeFragment }
        // The stored JSON is checked by plain substring, so these assertions depend on compact
        // output with no spaces after colons or commas.
        val stored = DispatchStub.control("GET", "/stub/bookingPoints/SHOP1")
        assertTrue(stored.contains("\"WebsiteUrl\":\"https://grocer.example\"") && stored.contains("\"OpeningHours\":\"Every day 7:00-22:00\""))
        // The account's contract reference goes back as it came, not as the phone number.
        assertTrue(stored.contains("\"AccountContractReference\":\"CONTRACT-SHOP1\""))
        // Downloading again and waiting for the new opening hours shows that the saved values come
        // back from the stub, not just that they stay on the phone.
        prefs.downloadBookingPointPreferences()
        waitFor { prefs.bookingPointPreferences.openingHours == "Every day 7:00-22:00" }
    }

    @Test
    fun systemSwitchesAndTheReceiptNumberAreStored() {
        val activity = openSettings(1)
        waitFor { activity.findViewById<SwitchMaterial>(R.id.autoAcceptOrderSwitch) != null }

        // performClick toggles each switch, so the assertion below holds only if both switches
        // start off in a fresh test.
        activity.findViewById<SwitchMaterial>(R.id.autoAcceptOrderSwitch).performClick()
        activity.findViewById<SwitchMaterial>(R.id.repeatIncomingOrderSound).performClick()
        assertTrue(prefs.autoAccept && prefs.shouldRepeatIncomingJobSound)

        activity.findViewById<View>(R.id.setPrintNumber).performClick()
        waitFor { destination(activity) == R.id.autoPrintNumberDialogFragment }
        // The number dialog is taken as the last child fragment of the nav host, which holds while
        // it is the newest destination shown.
        val dialog = navHost(activity).childFragmentManager.fragments.last().requireView()
        dialog.findViewById<EditText>(R.id.edit_text).setText("2")
        dialog.findViewById<View>(R.id.positive).performClick()

        waitFor { destination(activity) == R.id.settingsHostFragment }
        // Stored as one less than the number asked for, as PrefsController keeps it.
        assertEquals(1, prefs.numberOfAutoPrintReceipts)
    }

    @Test
    fun sourcesAreSavedOnTheStub() {
        val activity = openSettings(2)
        waitFor { activity.findViewById<EditText>(R.id.settingsSourcesStoreIdKey) != null }
        activity.findViewById<EditText>(R.id.settingsSourcesStoreIdKey).setText("store-42")
        activity.findViewById<EditText>(R.id.settingsSourcesApiKey).setText("key-42")
        // Setting isChecked directly instead of clicking changes the switch state without going
        // through a click on the view.
        activity.findViewById<SwitchMaterial>(R.id.settingsSourcesYeloEnabled).isChecked = true

        activity.findViewById<View>(R.id.saveButton).performClick()

        // This test checks only the stub's stored fields, not the screen the app navigates to
        // after saving.
        waitFor {
            DispatchStub.control("GET", "/stub/bookingPoints/SHOP1").let {
                it.contains("\"YeloStoreId\":\"store-42\"") && it.contains("\"YeloApiKey\":\"key-42\"") && it.contains("\"EnableYeloIntegration\":true")
            }
        }
    }

    @Test
    fun aReceiptSizeShowsAsItWasSet() {
        // Pairs a printer in the Printooth replacement's preferences before page 1 is opened.
        com.mazenrashed.printooth.Printooth.setPrinter("Receipt Printer", "00:11:22:33:AA:BB")
        // apply changes the style object and then assigns it back, so the property's setter runs
        // and stores the new header size.
        prefs.printerStyleGeneric = prefs.printerStyleGeneric.apply { headerPrintValue = 2f }

        val activity = openSettings(1)

        // A size of 3 is stored as 2 by the slider's listener, so it must show as 3 again.
        waitFor { activity.findViewById<com.google.android.material.slider.Slider>(R.id.headerPrintSlider)?.value == 3f }
    }
}
