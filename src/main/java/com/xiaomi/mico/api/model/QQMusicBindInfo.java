/*
 * Holds a music-account binding record (protocol, state and open id) with string constants for the
 * protocol and state values; the protocol checks compare through TextUtils.equals and return boxed
 * Boolean values.
 */
package com.xiaomi.mico.api.model;

import android.text.TextUtils;

public class QQMusicBindInfo {
    public static final String EMPTY = "EMPTY";

    public static final String QQ_MUSIC = "QQ_MUSIC";
    public static final String XIAO_MI = "XIAO_MI";

    public static final String BOUND = "BOUND";
    public static final String UNBOUND = "UNBOUND";

    public static final String THIRD_PARTY_BOUND = "THIRD_PARTY_BOUND";
    public static final String THIRD_PARTY_UNBOUND = "THIRD_PARTY_UNBOUND";

    public String protocol;
    public String state;
    public String qqMusicOpenId;

    public Boolean isEmptyProtocol() {
        return TextUtils.equals(protocol, EMPTY);
    }

    public Boolean isQQProtocol() {
        return TextUtils.equals(protocol, QQ_MUSIC);
    }

    /**
     * A null protocol counts as not QQ here and also fails isEmptyProtocol, because
     * TextUtils.equals matches null only with null.
     */
    public Boolean isNotQQProtocol() {
        return !TextUtils.equals(protocol, QQ_MUSIC);
    }
}
