/*
 * Stand-in for the Bugsee bug-reporting SDK (a hosted service; the version the app needs is not
 * served). It keeps the calls the app makes and reports nothing anywhere.
 */
package com.bugsee.library;

import okhttp3.OkHttpClient;

public final class Bugsee {

    private Bugsee() {
    }

    /** Bugsee would add the event to its session log; the stand-in drops it. */
    public static void event(String name) {
    }

    /** Bugsee would add its network-logging interceptor; the stand-in hands the builder back as it is. */
    public static OkHttpClient.Builder addNetworkLoggingToOkHttpBuilder(OkHttpClient.Builder builder) {
        return builder;
    }
}
