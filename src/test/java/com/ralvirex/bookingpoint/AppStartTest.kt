package com.ralvirex.bookingpoint

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.views.CardViewEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startsFromTheManifestOnTheLoginScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.LoginFragment, host.navController.currentDestination?.id)
        for (field in listOf(R.id.landingAgent, R.id.landingReference, R.id.landingPassword)) {
            assertNotNull(activity.findViewById<CardViewEditText>(field))
        }
    }
}
