package com.ralvirex.bookingpoint.utils

import okhttp3.Cookie
import okhttp3.HttpUrl

/** A wrapper class around okhttp Cookie, to give an overridable `equals` method for duplicate detection.
 * TODO: this isn't thorough, it doesn't take the port into account, but it'll probably be ok. */
class WrappedCookie private constructor(val cookie: Cookie) {
    companion object {
        fun wrap(cookie: Cookie) = WrappedCookie(cookie)
    }

    fun unwrap(): Cookie {
        return cookie
    }

    /**
     * expiresAt is epoch milliseconds, compared against the wall clock.
     */
    fun isExpired() = cookie.expiresAt < System.currentTimeMillis()

    fun matches(url: HttpUrl): Boolean = cookie.matches(url)

    /**
     * The value and expiry are not compared, so a newer cookie with the same identity equals the
     * stored one and can replace it.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WrappedCookie)
            return false
        return other.cookie.name == cookie.name &&
               other.cookie.domain == cookie.domain &&
               other.cookie.path == cookie.path &&
               other.cookie.secure == cookie.secure &&
               other.cookie.hostOnly == cookie.hostOnly
    }

    /**
     * Hashes exactly the five fields used by equals, so equal wrappers share a hash.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + cookie.name.hashCode()
        result = 31 * result + cookie.domain.hashCode()
        result = 31 * result + cookie.path.hashCode()
        result = 31 * result + if (!cookie.secure) 1 else 0
        result = 31 * result + if (!cookie.hostOnly) 1 else 0
        return result
    }
}
