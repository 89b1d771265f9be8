/*
 * Runs typed web requests off the main thread and delivers the parsed responses on the event bus.
 * A caller sets up a Builder, whose build() turns it into a Download AsyncTask. The task sends the
 * request with OkHttp, parses the JSON body with Gson into a BaseClass subclass and sorts the
 * outcome into a State. onPostExecute then stamps that state and the caller's parameters on the
 * object and posts it with Bus. The session token, agent id and running round-trip average are
 * static, so every request in the process shares them.
 */
package com.ralvirex.bookingpoint.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ralvirex.bookingpoint.events.EVENT_RE_LOGIN;
import com.ralvirex.bookingpoint.web.BaseClass;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Tasks {

    /**
     * Every Builder.execute and BackgroundTask.execute runs on this cached pool, so requests run
     * side by side rather than queuing on AsyncTask's default serial executor.
     */
    private final static ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * The token goes into the "token" header of each Download and, through BaseClass.getDefaults,
     * into JSON bodies; agentId goes only into bodies.
     */
    private static String token, agentId;
    /**
     * Mean time of successful requests and the sample count behind it, capped at 10; both change
     * together under the Tasks class lock.
     */
    private static float mAverageWebServiceRTT;
    private static int mConnectionCount;

    public static void clearToken() {
        Tasks.token = null;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        Tasks.token = token;
    }

    public static boolean hasToken() {
        return Tasks.token != null;
    }

    public static String getAgentId() {
        return agentId;
    }

    public static void setAgentId(String agentId) {
        Tasks.agentId = agentId;
    }

    public static OkHttpClient getOkHttpClient(TaskClientBuilder.Timeout timeout) {
        return TaskClientBuilder.getClient(timeout);
    }

    /**
     * doInBackground yields SUCCESS, FAILED, TIMEOUT or UNAUTHORIZED; CANCELLED is assigned only
     * in onPostExecute when isCancelled() is true.
     */
    public enum State {
        SUCCESS, FAILED, TIMEOUT, CANCELLED, UNAUTHORIZED
    }

    /**
     * GET has no case in the request switch, so it keeps OkHttp's default GET.
     */
    public enum Method {
        POST, GET, PUT, DELETE
    }

    /**
     * Hands the state and the parsed object, which is null whenever no 2xx body was parsed, from
     * doInBackground to onPostExecute.
     */
    private static class Result<T> {

        final State state;
        final T result;

        Result(State state, T result) {
            this.state = state;
            this.result = result;
        }

    }

    public static class Builder<T extends BaseClass> {

        private final Class<T> clazz;
        private Bundle parameters = null;
        private String url, query;
        private Bitmap bitmapBody;
        private Bundle bundleBody;
        private boolean retry = true;
        private Method method;
        private TaskClientBuilder.Timeout timeout;
        private long delay;
        private Builder doAfter;

        /**
         * Unless overridden, a request is a POST with a SHORT timeout, no delay, an empty query
         * string and retry on.
         */
        public Builder(Class<T> clazz) {
            this.method = Method.POST;
            this.timeout = TaskClientBuilder.Timeout.SHORT;
            this.delay = 0;
            this.query = "";
            this.clazz = clazz;
        }

        /**
         * PNG is lossless, so the quality argument of 100 has no effect on the bytes.
         */
        private static byte[] toByteArray(Bitmap bitmap) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return stream.toByteArray();
        }

        public Builder<T> setParameters(Bundle parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each entry is added as "&key=value" after a single "?", with no encoding, so a bundle
         * holding a=1 makes the query "?&a=1"; an empty bundle leaves the query as it was.
         */
        public Builder<T> setQuery(Bundle parameters) {
            Map<String, Object> map = Utility.bundleToMap(parameters);
            if (!map.isEmpty()) {
                query += "?";
                for (Map.Entry<String, Object> pair : map.entrySet()) {
                    query = String.format("%s&%s=%s", query, pair.getKey(), pair.getValue());
                }
            }
            return this;
        }

        public Builder<T> setBody(Bundle parameters) {
            this.bundleBody = parameters;
            return this;
        }

        public Builder<T> setBody(Bitmap bitmap) {
            this.bitmapBody = bitmap;
            return this;
        }

        public Builder<T> setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder<T> setMethod(Method method) {
            this.method = method;
            return this;
        }

        public Builder<T> setTimeout(TaskClientBuilder.Timeout timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder<T> setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder<T> setDoAfter(Builder builder) {
            this.doAfter = builder;
            return this;
        }

        /**
         * The body is fixed at build time, so any token or agent id change after build() does not
         * reach this request's body.
         */
        public Download<T> build() {
            RequestBody body = null;
            if (bundleBody != null) {
                Bundle bundle = new Bundle();
                // The defaults go in first and the caller's bundle is merged over them, so a
                // caller key with the same name replaces the default.
                BaseClass.getDefaults(bundle);
                bundle.putAll(bundleBody);

                Map<String, Object> map = Utility.bundleToMap(bundle);
                body = RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(map));
            }

            // This check runs after the JSON branch, so when both bodies are set the PNG body
            // replaces the JSON one.
            if (bitmapBody != null) {
                body = RequestBody.create(MediaType.parse("image/png"),
                        toByteArray(bitmapBody));
            }

            return new Download<T>(clazz, url + query, method, body, parameters,
                    retry, timeout, delay, this, doAfter);
        }

        /**
         * Leaves a Crashlytics breadcrumb with the full URL before the task starts, so crash
         * reports show the last calls made.
         */
        public AsyncTask<Void, Void, Result<T>> execute() {
            FirebaseCrashlytics.getInstance().log("Call: " + url + query);
            return build().executeOnExecutor(executorService);
        }

    }

    /**
     * One request run: delay, send, parse, classify, then post the result on the main thread. A
     * single instance can be executed only once, as with any AsyncTask.
     */
    public static class Download<T extends BaseClass> extends AsyncTask<Void, Void, Result<T>> {

        public static final int RETRY_ATTEMPTS = 2;
        private final Class<T> clazz;
        private final String url;
        private final Method method;
        private final RequestBody body;
        private final Bundle parameters;
        private final boolean retry;
        private final long delay;
        private final OkHttpClient mClient;
        private final Builder builder, doAfter;
        /**
         * Kept so onCancelled can abort the OkHttp call while it is in flight.
         */
        private Call call;

        Download(Class<T> clazz, String url, Method method, RequestBody body, Bundle parameters,
                 boolean retry, TaskClientBuilder.Timeout timeout, long delay, Builder builder,
                 Builder doAfter) {
            this.clazz = clazz;
            this.url = url;
            this.method = method;
            this.body = body;
            this.parameters = parameters;
            this.delay = delay;
            this.retry = retry;
            this.builder = builder;
            this.doAfter = doAfter;
            this.mClient = getOkHttpClient(timeout);
        }

        @Override
        protected Result<T> doInBackground(Void... params) {

            // An interrupted sleep is swallowed, and the isCancelled check below still stops a
            // task that was cancelled while it waited.
            if (this.delay > 0) {
                try {
                    Thread.sleep(this.delay);
                } catch (Throwable ignored) {
                }
            }
            if (isCancelled()) {
                // A cancelled task never reaches onPostExecute, because AsyncTask calls
                // onCancelled instead, so this null is never read there.
                return null;
            }

            Request.Builder builder;
            if (Tasks.hasToken()) {
                // The retry flag is carried only as the request tag; nothing in this class reads
                // it back.
                builder = new Request.Builder().addHeader("token", Tasks.token).url(url)
                        .tag(this.retry);
            } else {
                builder = new Request.Builder().url(url).tag(this.retry);
            }

            switch (this.method) {
                case POST:
                    // OkHttp rejects a POST without a body, so an empty one is supplied when none
                    // was built.
                    builder.post(this.body != null ? this.body : RequestBody.create(null, new byte[0]));
                    break;
                case PUT:
                    builder.put(this.body);
                    break;
                case DELETE:
                    if (this.body == null) {
                        builder.delete();
                    } else {
                        builder.delete(this.body);
                    }
                    break;
            }

            Request request = builder.build();
            Response response = null;
            T bc = null;
            int responseCode = 0;

            try {
                long timer = Utility.stopWatchStart();
                call = mClient.newCall(request);
                response = call.execute();
                // try-with-resources closes the body even when parsing throws, and the finally
                // block below closes the response as well.
                try (ResponseBody body = response.body()) {
                    responseCode = response.code();
                    if (response.isSuccessful() && body != null) {
                        long executionTime = Utility.stopWatchStop(timer);
                        synchronized (Tasks.class) {
                            // This is a running mean over at most about 10 prior samples. With a
                            // mean of 100 and count 10, a 210 ms call gives (1000+210)/11 = 110,
                            // and the count stays at 10. The first call gives the mean the call's
                            // own time.
                            mAverageWebServiceRTT = ((mAverageWebServiceRTT
                                    * mConnectionCount) + executionTime) / (mConnectionCount + 1);
                            mConnectionCount = Math.min(10, mConnectionCount + 1);
                        }

                        String s = body.string();

                        // Only 2xx responses with a body are parsed; any other status leaves bc
                        // null.
                        bc = new Gson().fromJson(s, clazz);
                    }
                }
            } catch (SocketTimeoutException e) {
                return new Result<>(State.TIMEOUT, null);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                if (response != null) {
                    response.close();
                }
            }

            // HTTP success alone is not enough: the payload's own isSuccess must agree. A 200
            // whose payload reports failure becomes FAILED while keeping the parsed object.
            if (bc != null && bc.isSuccess()) {
                return new Result<>(State.SUCCESS, bc);
            } else if (responseCode == 401) {
                return new Result<>(State.UNAUTHORIZED, bc);
            } else {
                return new Result<>(State.FAILED, bc);
            }
        }

        @SuppressWarnings("unchecked")
        T getClassInstance() {
            try {
                return clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Result<T> result) {
            T instance;
            State state = State.CANCELLED;

            if (!isCancelled()) {
                state = result.state;
                switch (state) {
                    case SUCCESS:
                        instance = result.result;
                        break;
                    case UNAUTHORIZED:
                        // On 401 the originating Builder goes to EVENT_RE_LOGIN and nothing is
                        // posted on the bus, so listeners for this response type get no event.
                        new EVENT_RE_LOGIN(builder);
                        return;
                    case TIMEOUT:
                        // A timeout posts an empty instance, so listeners still receive an event
                        // carrying State.TIMEOUT.
                        instance = getClassInstance();
                        break;
                    default:
                        if (result.result != null) {
                            instance = result.result;
                        } else {
                            instance = getClassInstance();
                        }
                        break;
                }
            } else {
                instance = getClassInstance();
            }

            instance.setResult(state);
            instance.setParameters(parameters);
            // The same caller Bundle given to setParameters comes back on the posted object, which
            // lets listeners match a response to its request.
            Bus.postEvent(instance);

            if (state == State.SUCCESS && this.doAfter != null) {
                // A chained request starts only after a full SUCCESS, and it runs as a separate
                // Builder execution with its own URL and body.
                this.doAfter.execute();
            }
        }

        @Override
        protected void onCancelled() {
            if (call != null) {
                call.cancel();
            }
        }

    }

    /**
     * Background work with no network handling, run through a no-argument execute() on the shared
     * cached pool.
     */
    public static abstract class BackgroundTask<T> extends AsyncTask<Void, Void, T> {

        public AsyncTask<Void, Void, T> execute() {
            return executeOnExecutor(executorService);
        }

    }

}
