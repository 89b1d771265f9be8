/*
 * Builds and sends the login request and, once the reply is parsed into payload, answers questions
 * about it. performDownload fills one bundle of parameters and one body bundle with the reference
 * and password. It hands both to Tasks.Builder together with the login URL and the caller's
 * follow-up, and returns the running AsyncTask. The instance methods read the parsed Response
 * payload and the inherited parameters bundle. isLoginSuccessful and isMigrationRequired tell the
 * caller which branch to take, and getToken is only meaningful after isLoginSuccessful returns
 * true.
 */
package com.ralvirex.bookingpoint.web;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.utils.AppGlobals;
import com.ralvirex.bookingpoint.utils.Tasks;
import com.ralvirex.bookingpoint.webresult.LoginResult;
import com.google.gson.annotations.SerializedName;

public class Login extends BaseClass {
    @SerializedName("Response")
    public LoginResult payload;

    private static class MetaData {
        private static final String BOOKING_POINT_REFERENCE = "bookingPointReference";
        private static final String PASSWORD = "password";
        private static final String AUTO_SIGN_IN = "autoSignIn";
        private static final String APP_VERSION = "appVersion";
        private static final String MIGRATE = "migrate";
    }

    public static AsyncTask performDownload(String reference, String password, boolean autoSignIn, boolean migrate,
                                            Tasks.Builder doAfter) {
        Bundle parameters = new Bundle();
        parameters.putString(MetaData.BOOKING_POINT_REFERENCE, reference);
        parameters.putString(MetaData.PASSWORD, password);
        // autoSignIn is put only in the parameters bundle and migrate only in the body;
        // isAutoSignIn reads the same key from the inherited parameters, and no getter reads
        // migrate.
        parameters.putBoolean(MetaData.AUTO_SIGN_IN, autoSignIn);

        Bundle body = new Bundle();
        body.putString(MetaData.BOOKING_POINT_REFERENCE, reference);
        body.putString(MetaData.PASSWORD, password);
        body.putString(MetaData.APP_VERSION, "0.2.19-release");
        body.putBoolean(MetaData.MIGRATE, migrate);

        Tasks.Builder<Login> builder =
                new Tasks.Builder<>(Login.class)
                        .setUrl(AppGlobals.LOGIN_URL_API)
                        .setParameters(parameters)
                        .setBody(body)
                        .setDoAfter(doAfter);
        return builder.execute();
    }

    @Override
    public boolean isSuccess() {
        // Only an exact SUCCESS status counts here, and Content must also be present, so a WARNING
        // reply returns false.
        return payload != null &&
                payload.content != null &&
                payload.responseStatus.contentEquals(LoginResult.SUCCESS);
    }

    public String getPassword() {
        return parameters.getString(MetaData.PASSWORD, "");
    }

    public String getBookingPointReference() {
        return parameters.getString(MetaData.BOOKING_POINT_REFERENCE, "");
    }

    public boolean isAutoSignIn() {
        return parameters.getBoolean(MetaData.AUTO_SIGN_IN, false);
    }

    public boolean isLoginSuccessful() {
        return payload != null &&
                payload.responseStatus.contentEquals(LoginResult.SUCCESS) &&
                payload.content.token != null;
    }

    /**
     * True only for a FAILURE reply whose error reason is exactly MigrationPending; a missing
     * Error or reason gives false rather than an exception.
     */
    public boolean isMigrationRequired() {
        return payload != null &&
                payload.responseStatus.contentEquals(LoginResult.FAILURE) &&
                payload.error != null &&
                payload.error.errorReason != null &&
                payload.error.errorReason.equals("MigrationPending");
    }

    /**
     * Dereferences payload and content with no checks, so call it only after isLoginSuccessful has
     * returned true.
     */
    public String getToken() {
        return payload.content.token;
    }
}
