package com.xiaomi.mico.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Wraps a cookie so it can be compared by value inside collections.
 */
class CacheCookie {

    private Cookie mCookie;

    private CacheCookie(Cookie cookie) {
        mCookie = cookie;
    }

    static List<CacheCookie> decorateCookies(Collection<Cookie> list) {
        List<CacheCookie> cookies = new ArrayList<>(list.size());
        for (Cookie cookie : list) {
            cookies.add(new CacheCookie(cookie));
        }
        return cookies;
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal only when all five compared cookie values match.
        if (!(obj instanceof CacheCookie)) return false;
        CacheCookie other = (CacheCookie) obj;
        return other.mCookie.j().equals(mCookie.j()) &&
                other.mCookie.e().equals(mCookie.e()) &&
                other.mCookie.k().equals(mCookie.k()) &&
                other.mCookie.m() == mCookie.m() &&
                other.mCookie.g() == mCookie.g();
    }

    Cookie getCookie() {
        return mCookie;
    }

    /**
     * Hashes exactly the fields equals() compares, so equal wrappers always collide.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + mCookie.j().hashCode();
        hash = 31 * hash + mCookie.e().hashCode();
        hash = 31 * hash + mCookie.k().hashCode();
        hash = 31 * hash + (mCookie.m() ? 0 : 1);
        hash = 31 * hash + (mCookie.g() ? 0 : 1);
        return hash;
    }
}
