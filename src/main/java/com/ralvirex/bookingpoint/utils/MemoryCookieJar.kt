package com.ralvirex.bookingpoint.utils

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * An in-memory cookie jar for OkHttp which honors cookie expiry
 *
 * This is a NON-PERSISTENT cookie store which is implemented in a thread-safe way,
 * and honors cookie expiry.
 */
class MemoryCookieJar(): CookieJar {

    private val cache: MutableSet<WrappedCookie> = mutableSetOf()

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie>  {
        with(url) {

            val expiredCookies: MutableSet<WrappedCookie> = mutableSetOf()
            val validCookies: MutableSet<WrappedCookie> = mutableSetOf()

            // Expiry is tested first, so an expired cookie is never sent even if it matches the
            // URL. Removal waits until after the loop, because the set is being iterated.
            cache.forEach { wrappedCookie ->
                when {
                    wrappedCookie.isExpired() -> expiredCookies.add(wrappedCookie)
                    wrappedCookie.matches(this) -> validCookies.add(wrappedCookie)
                }
            }

            cache.removeAll(expiredCookies)

            return validCookies.toList().map { it.unwrap() }
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

        val wrappedCookies = cookies.map(WrappedCookie::wrap)

        // Adding to a set keeps an existing equal element. Removing first lets the newly received
        // cookies replace the old ones.
        cache.removeAll(wrappedCookies)
        cache.addAll(wrappedCookies)
    }

    @Synchronized
    fun clear() {
        cache.clear()
    }
}
