/*
 * The single activity hosts the navigation graph and turns bus events into loading, toast and
 * new-job dialogs. An idle timer, run through UserInteractionHandler, marks the user as away after
 * a minute without input. If new jobs are counted at that moment, the handler creates an
 * EVENT_SHOW_NEW_JOBS, the event type that handleShowNewJobs turns into a dialog. Every user input
 * resets the away flag, clears the new-job count, restarts the timer and stops any sound. While in
 * front, the activity holds a full wake lock, and its window flags keep the screen on above the
 * lock screen.
 */
package com.ralvirex.bookingpoint

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.ActivityMainBinding
import com.ralvirex.bookingpoint.events.EVENT_PROGRESS_VIEW
import com.ralvirex.bookingpoint.events.EVENT_SHOW_NEW_JOBS
import com.ralvirex.bookingpoint.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.bookingpoint.fragments.dialogs.LoadingDialogFragment
import com.ralvirex.bookingpoint.fragments.dialogs.NewJobDialogFragment
import com.ralvirex.bookingpoint.fragments.dialogs.ToastDialogFragment
import com.ralvirex.bookingpoint.managers.SoundManager
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import org.greenrobot.eventbus.Subscribe

class MainActivity : AppCompatActivity() {

    private var navController: NavController? = null
    /**
     * Starts as dismissed, so the first SHOW event opens the loading dialog and repeated events
     * with an unchanged status are ignored.
     */
    private var status = EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS
    /** Held while the activity is in front: taken in onResume, released in onPause. */
    private var mWakeLock: PowerManager.WakeLock? = null

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * idle callback runs on that thread.
     */
    private val handle = UserInteractionHandler()

    val prefsController: PrefsController by Bootstrap.service().rootScope.inject()
    val itemListController: ItemListController by Bootstrap.service().rootScope.inject()
    private val soundManager: SoundManager by Bootstrap.service().rootScope.inject()


    /**
     * Receives only the INTERACTION message, delivered HANDLE_INTERACTION_DELAY ms after the timer
     * was last restarted.
     */
    class UserInteractionHandler() : Handler() {

        companion object {
            const val INTERACTION = 1
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == INTERACTION) {
                isAwayFromDevice = true
                // A dialog is only requested when jobs have been counted since clearNewJobCount
                // last ran on a user input.
                if (ItemListController.itemListController().newJobsCount > 0) {
                    EVENT_SHOW_NEW_JOBS()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When prefsController says the app is not yet initialised, the saved state is wiped
        // before super.onCreate reads it, so nothing is restored from it.
        if (!prefsController.isInitialised) {
            savedInstanceState?.clear()
        }
        prefsController.isInitialised = true
        super.onCreate(savedInstanceState)
        // The portrait_only resource locks the orientation: true gives portrait, false gives
        // landscape, and the device never rotates freely.
        requestedOrientation = when (this.resources.getBoolean(R.bool.portrait_only)) {
            true -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        // Paired with the unregister call in onDestroy; the @Subscribe methods below only receive
        // events between the two.
        Bus.registerSubscriber(this)

        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)

        // If either settings group is stale, the back stack is popped to PreferencesFragment,
        // which stays on top because inclusive is false. The !! throws if the nav host is missing
        // from the layout.
        if  ((!prefsController.isAppSettingsFresh() ||
            !prefsController.isBookingPointSettingsFresh())){
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
            navController = navHostFragment!!.navController
            navController!!.popBackStack(R.id.PreferencesFragment, false)
        }

        // Clearing it first leaves a single pending idle timer.
        handle.removeMessages(UserInteractionHandler.INTERACTION)
        handle.sendEmptyMessageDelayed(UserInteractionHandler.INTERACTION, HANDLE_INTERACTION_DELAY.toLong())
    }


    /**
     * The framework calls this for every key, touch or trackball event dispatched to the activity,
     * so any input counts as the user being present.
     */
    override fun onUserInteraction() {
        isAwayFromDevice = false
        itemListController.clearNewJobCount()
        handle.removeMessages(UserInteractionHandler.INTERACTION)
        handle.sendEmptyMessageDelayed(UserInteractionHandler.INTERACTION, HANDLE_INTERACTION_DELAY.toLong())
        soundManager.stopSound()
    }


    override fun onDestroy() {
        Bus.unregisterSubscriber(this)
        super.onDestroy()
    }

    @Subscribe
    fun handleProgressSpinner(event: EVENT_PROGRESS_VIEW) {
        val progressViewStatus = event.progressViewStatus
        // Only a change of status acts, so two SHOW events in a row cannot stack two loading
        // dialogs.
        if (status != progressViewStatus) {
            status = progressViewStatus
            when (progressViewStatus) {
                EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW -> {
                    LoadingDialogFragment().show(supportFragmentManager, "LoadingDialogFragment")
                }
                EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS -> {
                    // Found by the same tag used in show; a null result makes dismissing a no-op.
                    val loadingDialogFragment = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
                    loadingDialogFragment?.dismiss()
                }
                else -> {

                }
            }
        }
    }

    @Subscribe
    fun handleShowToast(showToast: EVENT_UI_SHOW_TOAST) {
        // Only one toast dialog is shown at a time; events that arrive while one is showing are
        // dropped, not queued.
        if (supportFragmentManager.findFragmentByTag("ToastDialogFragment") == null) {
            val toastDialogFragment = ToastDialogFragment()
            val bundle = Bundle()
            // The event object itself travels to the dialog as a Serializable argument under
            // ToastDialogFragment.EVENT.
            bundle.putSerializable(ToastDialogFragment.EVENT, showToast)
            toastDialogFragment.arguments = bundle
            toastDialogFragment.show(supportFragmentManager, "ToastDialogFragment")
        }
    }


    @Subscribe
    fun handleShowNewJobs(newJobs: EVENT_SHOW_NEW_JOBS) {
        // An existing dialog is reused by tag, and show runs only when it is not added yet, so
        // repeated idle events keep a single dialog.
        var newJobDialogFragment: NewJobDialogFragment? = supportFragmentManager.findFragmentByTag("NewJobDialogFragment") as NewJobDialogFragment?
        if (newJobDialogFragment == null) {
            newJobDialogFragment = NewJobDialogFragment()
        }
        if (!newJobDialogFragment.isVisible && !newJobDialogFragment.isAdded) {
            newJobDialogFragment.show(supportFragmentManager, "NewJobDialogFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager

        // A new lock is created on each resume and released in onPause. FULL_WAKE_LOCK keeps the
        // screen at full brightness while held.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "booking point: WAKE LOCK")
        mWakeLock!!.acquire()
    }

    override fun onPause() {
        super.onPause()
        // Taken again by onResume.
        mWakeLock?.release()
    }

    companion object {

        /**
         * In milliseconds: 60000 ms is one minute without input before the user counts as away.
         */
        const val HANDLE_INTERACTION_DELAY : Int = 60000
        /**
         * Shared through the companion, so it outlives single activity instances. The idle handler
         * sets it and onUserInteraction clears it.
         */
        var isAwayFromDevice = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lets the activity appear over the keyguard, wake the screen and keep it on whenever its
        // window is attached.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

    }

}
