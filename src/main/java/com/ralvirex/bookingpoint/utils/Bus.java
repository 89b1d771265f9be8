/*
 * Wraps one process-wide EventBus behind static helpers, so callers can register, post and check
 * subscribers without holding the instance. The instance is created lazily on first use. Posts go
 * through postEvent, which records each event's class name with Bugsee before dispatching it.
 */
package com.ralvirex.bookingpoint.utils;

import android.os.Handler;
import android.os.Looper;

import com.bugsee.library.Bugsee;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class Bus extends EventBus {

    private static Bus defaultInstance;

    public static Bus getInstance() {
        if (defaultInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (Bus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Bus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * The event must not be null, because its class name is read before it is posted.
     */
    public static void postEvent(Object event) {
        Bugsee.event(event.getClass().getSimpleName());
        Bus.getInstance().post(event);
    }

    public static void registerSubscriber(Object subscriber) {
        try {
            Bus.getInstance().register(subscriber);
        } catch (EventBusException ignored) {
            // already registered or no subscriber methods
        }
    }

    /**
     * Any EventBusException from unregistering is swallowed, as in registerSubscriber.
     */
    public static void unregisterSubscriber(Object subscriber) {
        try {
            Bus.getInstance().unregister(subscriber);
        } catch (EventBusException ignored) {
        }
    }

    /**
     * delayTime is in milliseconds. The event is posted on the main thread through postEvent, so
     * the Bugsee record is made when the event fires, not when it is scheduled.
     */
    public static void postEventDelayed(final Object event, int delayTime) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> Bus.postEvent(event), delayTime);
    }

    public static boolean isRegisteredSubscriber(Object subscriber) {
        return Bus.getInstance().isRegistered(subscriber);
    }
}
