/*
 * Application subclass that keeps a static reference to itself so other code can reach a Context.
 * On startup it wires up Firebase with Crashlytics collection switched on, the icon fonts, the
 * Printooth printer library and the Bus and Bootstrap helpers. It also offers Firebase Analytics
 * helpers and builds Bugsee launch options.
 */
package com.ralvirex.bookingpoint;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.ralvirex.bookingpoint.utils.RalvirexIcons;
import com.ralvirex.bookingpoint.utils.Bootstrap;
import com.ralvirex.bookingpoint.utils.Bus;
import com.bugsee.library.LaunchOptions;
import com.bugsee.library.data.VideoMode;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mazenrashed.printooth.Printooth;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

public class ApplicationInstance extends MultiDexApplication {

    /**
     * Null until onCreate runs; getContext() returns this value, so callers before that point get
     * null.
     */
    private static ApplicationInstance mInstance;

    public static Context getContext() {
        return mInstance;
    }

    /**
     * Reports the screen to Firebase Analytics, using s as both the screen name and the class
     * override.
     */
    public static void setScreen(String s, Activity activity) {
        getAnalytics().setCurrentScreen(activity, s, s);
    }

    public static FirebaseAnalytics getAnalytics() {
        // Looks up the FirebaseAnalytics instance on every call through the static context, so
        // onCreate must have run first.
        return FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public void onCreate() {
        // Assigned before anything else so every later step in onCreate can use getContext().
        mInstance = this;
        super.onCreate();

        Bus.registerSubscriber(this);

        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Iconics is initialised before the three fonts are registered with it.
        Iconics.init(getApplicationContext());
        Iconics.registerFont(RalvirexIcons.INSTANCE);
        Iconics.registerFont(FontAwesome.INSTANCE);
        Iconics.registerFont(CommunityMaterial.INSTANCE);

        Printooth.INSTANCE.init(this);

        Bootstrap.start(this);
    }

    public LaunchOptions getLaunchOptions() {
        LaunchOptions launchOptions = new LaunchOptions();

        // Picks video mode V2 on API 24 (Android N) and above, and V1 on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            launchOptions.Video.setVideoMode(VideoMode.V2);
        } else {
            launchOptions.Video.setVideoMode(VideoMode.V1);
        }

        return launchOptions;
    }

}
