package com.ralvirex.bookingpoint

import com.ralvirex.bookingpoint.views.CardViewEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
