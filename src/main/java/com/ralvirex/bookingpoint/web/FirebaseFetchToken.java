/*
 * Fetches the Firebase messaging token for the app's default sender id on a background task. It
 * then posts the token on Bus as a FirebaseFetchToken event together with the caller's register
 * flag.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;

import com.ralvirex.bookingpoint.ApplicationInstance;
import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.utils.Bus;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class FirebaseFetchToken extends BaseClass{

    public final boolean register;
    public final String deviceToken;

    private FirebaseFetchToken(boolean register, String deviceToken){
        this.register = register;
        this.deviceToken = deviceToken;
    }

    public static AsyncTask performDownload(final boolean register){
        return new Tasks.BackgroundTask<Void>(){
            // Written in doInBackground and read in onPostExecute; stays null when the fetch
            // fails.
            String deviceToken;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final String senderId = ApplicationInstance.getContext().getResources().getString(R.string.gcm_defaultSenderId);
                    deviceToken = FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
                }
                catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Bus.postEvent(new FirebaseFetchToken(register, deviceToken));
            }
        }.execute();
    }

    /**
     * Always true, so subscribers must test deviceToken for null to detect a failed fetch.
     */
    @Override
    public boolean isSuccess() {
        return true;
    }
}
