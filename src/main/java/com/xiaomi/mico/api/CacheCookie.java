/*
 * Wraps an OkHttp Cookie so that equality and hashing use only its name, domain, path, secure flag
 * and host-only flag, and ignore value and expiry. Two cookies with the same identity but
 * different values therefore compare equal in sets and maps.
 */
package com.xiaomi.mico.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

class CacheCookie {

    private Cookie mCookie;

    private CacheCookie(Cookie cookie) {
        mCookie = cookie;
    }

    /**
     * Wraps each cookie in iteration order, keeping duplicates; a null collection fails on size().
     */
    static List<CacheCookie> decorateCookies(Collection<Cookie> list) {
        List<CacheCookie> cookies = new ArrayList<>(list.size());
        for (Cookie cookie : list) {
            cookies.add(new CacheCookie(cookie));
        }
        return cookies;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CacheCookie)) return false;
        CacheCookie other = (CacheCookie) obj;
        return other.mCookie.name().equals(mCookie.name()) &&
                other.mCookie.domain().equals(mCookie.domain()) &&
                other.mCookie.path().equals(mCookie.path()) &&
                other.mCookie.secure() == mCookie.secure() &&
                other.mCookie.hostOnly() == mCookie.hostOnly();
    }

    Cookie getCookie() {
        return mCookie;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + mCookie.name().hashCode();
        hash = 31 * hash + mCookie.domain().hashCode();
        hash = 31 * hash + mCookie.path().hashCode();
        // True maps to 0 and false to 1; this only has to agree with equals, which compares the
        // same five fields.
        hash = 31 * hash + (mCookie.secure() ? 0 : 1);
        hash = 31 * hash + (mCookie.hostOnly() ? 0 : 1);
        return hash;
    }
}
