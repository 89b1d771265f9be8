/*
 * Hands out two shared OkHttp clients, one per Timeout value, differing only in connect, read and
 * write timeout. Both use one MemoryCookieJar, so cookies saved through either client are sent on
 * later matching requests through both, and both carry the retrying interceptor.
 */
package com.ralvirex.bookingpoint.utils

import com.bugsee.library.Bugsee
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class TaskClientBuilder {

    companion object {

        private const val LONG_TIMEOUT = 30000L //milliseconds
        private const val SHORT_TIMEOUT = 10000L //milliseconds
        private const val UNAUTHORISED_ERROR_CODE = 401
        private const val FORBIDDEN_ERROR_CODE = 403
        private val cookieJar = MemoryCookieJar()

        // Requests tagged with true are retried up to two more times when they fail
        private val interceptor: Interceptor
            get() = Interceptor { chain ->
                val request = chain.request()
                var response: Response? = null
                // Only a tag equal to the Boolean true counts; a request with no tag or another
                // tag gets one attempt.
                val retryable = request.tag() == true
                var responseOK = false
                var tryCount = 0

                try {
                    response = chain.proceed(request)
                    responseOK = response!!.isSuccessful

                    // A 401 or 403 is returned at once, without retrying.
                    if (!responseOK && response.code == UNAUTHORISED_ERROR_CODE) {
                        return@Interceptor response
                    }

                    if (!responseOK && response.code == FORBIDDEN_ERROR_CODE) {
                        return@Interceptor response
                    }

                } catch (e: Throwable) {
                    // A non-retryable request rethrows its first failure; a retryable one reaches
                    // the loop with response still null.
                    if (!retryable) {
                        throw e
                    }
                }

                // Trace for a retryable request answering 500 every time: tryCount goes to 1 then
                // 2, and after the third attempt the loop ends and that 500 response is returned,
                // not thrown.
                while (!responseOK && retryable && tryCount < 2) {
                    ++tryCount

                    try {
                        // Closes the previous unsuccessful response before the next attempt so its
                        // resources are released.
                        response?.close()
                        response = chain.proceed(request)
                        responseOK = response!!.isSuccessful
                    } catch (e: Throwable) {
                        // An exception on the first retry is swallowed and retried; one on the
                        // second retry propagates.
                        if (tryCount >= 2) {
                            throw e
                        }
                    }
                }
                response!!
            }

        private fun getNewClient(timeoutValue: Long): OkHttpClient.Builder {
            return Bugsee.addNetworkLoggingToOkHttpBuilder(
                OkHttpClient().newBuilder()
                    .connectTimeout(timeoutValue, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutValue, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutValue, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
            )
        }


        /**
         * Lazy, so a client is built only when getClient first asks for it; later calls reuse that
         * instance.
         */
        private val clientShortTimeOut by lazy {
            getNewClient(SHORT_TIMEOUT).addInterceptor(interceptor).build()
        }
        private val clientLongTimeOut by lazy {
            getNewClient(LONG_TIMEOUT).addInterceptor(interceptor).build()
        }

        @JvmStatic
        fun getClient(timeout: Timeout): OkHttpClient {
            return when (timeout) {
                Timeout.SHORT -> {
                    clientShortTimeOut
                }
                Timeout.LONG -> {
                    clientLongTimeOut
                }
            }
        }
    }

    enum class Timeout {
        SHORT,
        LONG
    }
}
