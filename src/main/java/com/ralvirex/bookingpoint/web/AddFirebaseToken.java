/*
 * Sends the device's push registration token as a JSON POST with the Builder defaults: SHORT
 * timeout and retry on. No parameters bundle is set, so the posted result carries none. Success
 * depends only on the reply wrapper's own flag.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.FirebaseTokenResult;
import com.google.gson.annotations.SerializedName;

public class AddFirebaseToken extends BaseClass {

    @SerializedName("Response")
    private FirebaseTokenResult payload;

    public static AsyncTask performDownload(String mToken) {
        Bundle bundle = new Bundle();
        bundle.putString(MetaData.DEVICE_TOKEN, mToken);

        return new Tasks.Builder<>(AddFirebaseToken.class)
                .setUrl(AppGlobals.FIREBASE_ADD_TOKEN_API)
                .setBody(bundle)
                .execute();
    }

    @Override
    public boolean isSuccess() {
        return payload != null && payload.isSuccess();
    }

    // region MetaData Class
    private static class MetaData {
        /**
         * The JSON key the server expects for the registration token.
         */
        private static final String DEVICE_TOKEN = "RegistrationToken";
    }
    // endregion
}
