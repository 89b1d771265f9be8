/*
 * Asks the server to drop a device registration token. performDownload sends the token in the body
 * under RegistrationToken, with no parameters bundle and without setting retry or timeout, and
 * returns the running AsyncTask. The parsed payload is private and only feeds isSuccess.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.FirebaseTokenResult;
import com.google.gson.annotations.SerializedName;

public class RemoveFirebaseToken extends BaseClass {
    @SerializedName("Response")
    private FirebaseTokenResult payload;

    private static class MetaData {
        private static final String DEVICE_TOKEN = "RegistrationToken";
    }

    public static AsyncTask performDownload(String firebaseToken) {
        Bundle body = new Bundle();
        body.putString(MetaData.DEVICE_TOKEN, firebaseToken);

        Tasks.Builder<RemoveFirebaseToken> builder =
                new Tasks.Builder<>(RemoveFirebaseToken.class)
                        .setUrl(AppGlobals.FIREBASE_REMOVE_TOKEN_API)
                        .setBody(body);
        return builder.execute();
    }

    @Override
    public boolean isSuccess() {
        // Defers to the payload's own status check once a payload exists.
        return payload != null &&
                payload.isSuccess();
    }

}
