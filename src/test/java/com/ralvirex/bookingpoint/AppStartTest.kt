/*
 * Robolectric tests of the cold start: the login screen with its three fields, and a wake lock
 * held only while the activity is resumed.
 */
package com.ralvirex.bookingpoint

import com.ralvirex.bookingpoint.views.CardViewEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun startsFromTheManifestOnTheLoginScreen() {
        val activity = launch()

        assertEquals(R.id.LoginFragment, destination(activity))
        for (field in listOf(R.id.landingAgent, R.id.landingReference, R.id.landingPassword)) {
            assertNotNull(activity.findViewById<CardViewEditText>(field))
        }
    }

    @Test
    fun theScreenIsKeptOnOnlyWhileTheAppIsInFront() {
        // Built here rather than through launch() so the controller can pause and resume the
        // activity.
        val start = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = ShadowPowerManager.getLatestWakeLock()
        assertTrue(first.isHeld)

        start.pause()
        assertFalse(first.isHeld)
        start.resume()
        // Resuming may take a new lock, so the latest one is read again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
    }
}
