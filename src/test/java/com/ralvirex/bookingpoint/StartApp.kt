package com.ralvirex.bookingpoint

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.ralvirex.bookingpoint.views.CardViewEditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README: `mvn -Pstart test`): runs the app in Robolectric from its manifest — the
 * Application, then the launcher activity — lets it run for `start.seconds` (default 5), and writes
 * a picture of the screen it reaches, 400 × 760 dp, to target/start-screen.png. Given `start.agent`,
 * `start.reference` and `start.password`, it types them into the login screen and presses Confirm,
 * as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        run(2)
        val reference = System.getProperty("start.reference")
        if (reference != null) {
            activity.findViewById<CardViewEditText>(R.id.landingAgent).setText(System.getProperty("start.agent") ?: "")
            activity.findViewById<CardViewEditText>(R.id.landingReference).setText(reference)
            activity.findViewById<CardViewEditText>(R.id.landingPassword).setText(System.getProperty("start.password") ?: "")
            activity.findViewById<View>(R.id.landingPageConfirm).performClick()
        }
        run((System.getProperty("start.seconds") ?: "5").toLong())
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen reached is in ${file.absolutePath}")
    }

    private fun run(seconds: Long) {
        val until = System.currentTimeMillis() + 1000 * seconds
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }
}
