package com.ralvirex.bookingpoint

import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.ralvirex.bookingpoint.controllers.FirebaseMessagingService
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.managers.OrderAutomationManager
import com.ralvirex.bookingpoint.managers.SoundManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.web.CheckRouteCache
import com.ralvirex.bookingpoint.views.CardViewEditText
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The tests' common ground: the stub dispatch server, reset to its seed before each test, and the
 * app's process-wide singletons cleared after it, as a new process would have them.
 */
abstract class AppTest {

    @Before
    fun resetStub() {
        DispatchStub.start()
        DispatchStub.control("POST", "/stub/reset")
        // The host's media player is told how long the app's sound lasts.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(350, 0) }
        // The automation object lives as long as the process: it gets this test's controllers and
        // an empty record of handled jobs, as a new process would give it.
        val automation = OrderAutomationManager::class.java
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        for (field in automation.declaredFields.filter { it.name.endsWith("\$delegate") }) {
            val type = automation.getDeclaredMethod("get" + field.name.removeSuffix("\$delegate").replaceFirstChar { it.uppercase() }).returnType
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), lazy { Bootstrap.service().rootScope.get<Any>(type.kotlin, null, null) })
        }
        automation.getDeclaredField("listOfAutoHandledJobs").apply { isAccessible = true }.set(OrderAutomationManager, mutableListOf<Int>())
    }

    @After
    fun clearProcess() {
        stopKoin()
        for ((owner, field) in listOf(
            Bus::class.java to "defaultInstance", PrefsController::class.java to "prefsController",
            ItemListController::class.java to "orderListController", EtaController::class.java to "etaController",
            OrderController::class.java to "orderController"
        )) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        Tasks.setToken(null)
        Tasks.setAgentId(null)
        SoundManager.stopSound()
        (CheckRouteCache::class.java.getDeclaredField("routeCache").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's background calls finish, until the condition holds (at most 20 s). */
    fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (true) {
            // The app's clock moves with the wait, so its delayed posts (toasts, timers) run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > until) fail("Timed out waiting")
            Thread.sleep(50)
        }
    }

    fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun destination(activity: MainActivity): Int? = navHost(activity).navController.currentDestination?.id

    fun typeLogin(activity: MainActivity, agent: String, reference: String, password: String) {
        activity.findViewById<CardViewEditText>(R.id.landingAgent).setText(agent)
        activity.findViewById<CardViewEditText>(R.id.landingReference).setText(reference)
        activity.findViewById<CardViewEditText>(R.id.landingPassword).setText(password)
    }

    fun signedInAtHome(): MainActivity = launch().also {
        signIn(it)
        waitFor { destination(it) == R.id.homeFragment }
    }

    /** Hands a push message to the app, as Firebase would. */
    fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle()
        for ((key, value) in data) bundle.putString(key, value)
        Robolectric.setupService(FirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    fun signIn(activity: MainActivity, reference: String = "SHOP1", password: String = "shop1pass") {
        typeLogin(activity, "101", reference, password)
        activity.findViewById<View>(R.id.landingPageConfirm).performClick()
    }
}
